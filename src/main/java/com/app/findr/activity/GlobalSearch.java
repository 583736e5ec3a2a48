/*
 * Every path ends in finish: picker cancelled, no network, any response and any failure, so the
 * screen never waits on the user once the picker closes. The preferences written on success are
 * the hand-off to the caller, which sees only RESULT_OK or the default cancelled result. helper
 * and dialog are created in onCreate before the picker starts, because the callbacks use both.
 */
package com.app.findr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.dashboard_response.DashboardResponse;
import com.app.findr.service.ApiClient;
import com.app.findr.service.ApiInterface;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opens the place picker at once; the picked place is sent to globalSearch and, on "true", stored
 * as the search place with PAGE_TYPE 1 before returning RESULT_OK to the dashboard. Any other end
 * closes the screen without a result.
 */
public class GlobalSearch extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.address)
    TextView address;

    Context activity;
    /**
     * Read for the device id of the request, and written with the search place on success.
     */
    PrefsHelper helper;
    ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        ButterKnife.bind(this);
        activity = this;
        helper = new PrefsHelper(this);
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        // 701 is the request code matched in onActivityResult; results with any other code are
        // passed over.
        startActivityForResult(builder.build(this), 701);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 701) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(intent, this);
                // The address is shown before the request, so it stays visible under the progress
                // dialog.
                address.setText(place.getAddress());
                if (Method.isNetworkAvailable(activity)) {
                    // Coordinates go out as decimal strings from String.valueOf, for example 12.5
                    // becomes "12.5"; the same strings are saved on success.
                    globalSearch(String.valueOf(place.getLatLng().latitude), String.valueOf(place.getLatLng().longitude), place.getAddress().toString());
                } else {
                    Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                // Picker cancelled or failed: the screen closes without a result.
                finish();
            }
        }
    }

    private void globalSearch(final String latitude, final String longitude, final String place) {
        dialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", helper.getPref(Constant.DEVICE_ID, ""));
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("address", place);
        Log.d("request", jsonObject.toString());
        apiInterface.searchGlobal(jsonObject).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                dialog.dismiss();
                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("true")) {
                        // The preferences are written before setResult and finish, so they are
                        // already in place when the caller handles RESULT_OK.
                        helper.savePref(Constant.PAGE_TYPE, 1);
                        helper.savePref(Constant.latitude, latitude);
                        helper.savePref(Constant.longitude, longitude);
                        helper.savePref(Constant.address, place);
                        // This has to come before the finish below, or the result would not reach
                        // the caller.
                        setResult(RESULT_OK);
                    } else {
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                }
                // Reached on every response, whether it succeeded or not.
                finish();
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                Log.d("error", "" + t.getMessage());
                dialog.dismiss();
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                // A failed call also closes the screen, after showing the error text in a toast.
                finish();
            }
        });
    }
}
