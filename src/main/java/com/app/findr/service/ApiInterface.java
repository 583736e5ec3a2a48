/*
 * Declares the server endpoints as a Retrofit interface: a client built elsewhere supplies the
 * base URL, and each method returns a Call that does nothing until it is executed or enqueued. Ten
 * endpoints take a JSON object body; save and search send multipart form parts instead.
 */
package com.app.findr.service;

import com.app.findr.model.GenricResponse;
import com.app.findr.model.StaticResponse;
import com.app.findr.model.dashboard_response.DashboardResponse;
import com.app.findr.model.edit_profile.EditProfileResponse;
import com.app.findr.model.info.Information;
import com.app.findr.model.profile.ProfileResponse;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface ApiInterface {

    @POST("gender")
    Call<Information> getGender(@Body JsonObject jsonObject);

    @POST("profile")
    Call<ProfileResponse> getProfile(@Body JsonObject jsonObject);

    /**
     * Each map entry becomes one form part, with the key as the part name and the RequestBody as
     * its content.
     */
    @Multipart
    @POST("saveprofilenew")
    Call<EditProfileResponse> save(@PartMap Map<String, RequestBody> map);

    /**
     * page fills the {page} segment, so page "2" posts to filternew/page/2.
     */
    @Multipart
    @POST("filternew/page/{page}")
    Call<DashboardResponse> search(@PartMap Map<String, RequestBody> map, @Path("page") String page);

    @POST("blockuser")
    Call<StaticResponse> blockApi(@Body JsonObject jsonObject);

    @POST("unblockuser")
    Call<StaticResponse> unblockApi(@Body JsonObject jsonObject);

    @POST("reports")
    Call<StaticResponse> reports(@Body JsonObject jsonObject);

    @POST("getPages")
    Call<StaticResponse> getStaticPagesContent(@Body JsonObject jsonObject);

    @POST("onlineStatus")
    Call<GenricResponse> getStatusUpdate(@Body JsonObject jsonObject);

    @POST("updatelatlong")
    Call<GenricResponse> updatelatlong(@Body JsonObject jsonObject);

    @POST("saveusercount")
    Call<GenricResponse> manageCount(@Body JsonObject jsonObject);

    @POST("globalSearch")
    Call<DashboardResponse> searchGlobal(@Body JsonObject jsonObject);
}
