/*
 * usersList is the one piece of state shared with BlockListAdapter, which holds the same object.
 * loadBlocked fills it from a one-time Firebase read and unblock trims it; each is followed by
 * notifyDataSetChanged and showEmpty so the rows and the empty message stay in step. myId is read
 * once in onCreate and is the parent key of every Firebase path here, as well as the from_user_id
 * of each request. The progress dialog covers only the server call, not the Firebase read or
 * write.
 */
package com.app.findr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.adapter.BlockListAdapter;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.StaticResponse;
import com.app.findr.model.database.Users;
import com.app.findr.service.ApiClient;
import com.app.findr.service.ApiInterface;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the chat entries under this device's id whose block_status is "1"; each row's Unblock asks
 * the server, then resets block_status to "0" and drops the row.
 */
public class BlockList extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.error_message)
    TextView error_message;

    Context activity;
    /**
     * This device's id from preferences, or "" when none was saved; it names the chat child that
     * is read and written.
     */
    String myId;
    /**
     * Passed by reference to the adapter, so any change here shows only after
     * notifyDataSetChanged.
     */
    ArrayList<Users> usersList = new ArrayList<>();
    BlockListAdapter adapter;
    /**
     * One dialog reused for every unblock request: shown before the call and dismissed in both
     * callbacks.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_list);
        ButterKnife.bind(this);
        activity = this;
        myId = new PrefsHelper(this).getPref(Constant.DEVICE_ID, "");
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter is attached before loadBlocked, so the listener only has to fill usersList
        // and notify.
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BlockListAdapter(activity, usersList);
        list.setAdapter(adapter);
        loadBlocked();
    }

    private void loadBlocked() {
        // Single-value read: later changes in Firebase do not refresh the list; only this call and
        // unblock change it.
        FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT).child(myId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so that a repeated load does not duplicate rows.
                usersList.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Users users = child.getValue(Users.class);
                    // Only the exact string "1" counts as blocked; "0", null or any other value is
                    // skipped.
                    if ("1".equals(users.getBlock_status())) {
                        // The key is the other device's id, whatever fields the entry holds.
                        users.setUser_id(child.getKey());
                        usersList.add(users);
                    }
                }
                adapter.notifyDataSetChanged();
                // Runs after the notify so the empty message matches the new list; for example, no
                // entry with status "1" hides the RecyclerView.
                showEmpty();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read the list keeps its previous contents and showEmpty is not run.
                Toast.makeText(activity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showEmpty() {
        if (usersList.isEmpty()) {
            error_message.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            error_message.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from a row's button. Without a network it shows a toast and sends no request.
     */
    public void unblock(final String otherId) {
        if (!Method.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            return;
        }
        dialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from_user_id", myId);
        jsonObject.addProperty("to_user_id", otherId);
        Log.d("request", jsonObject.toString());
        apiInterface.unblockApi(jsonObject).enqueue(new Callback<StaticResponse>() {
            @Override
            public void onResponse(Call<StaticResponse> call, Response<StaticResponse> response) {
                dialog.dismiss();
                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("true")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("block_status", "0");
                        // updateChildren touches only block_status, so the entry's other fields
                        // stay. The write is not awaited and the row is removed at once.
                        FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT).child(myId).child(otherId).updateChildren(map);
                        // Removes the first row whose user_id matches; the break ends the scan
                        // there, so any later duplicate stays.
                        for (int i = 0; i < usersList.size(); i++) {
                            if (usersList.get(i).getUser_id().equals(otherId)) {
                                usersList.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        showEmpty();
                    } else {
                        // A status other than "true" leaves Firebase and the list unchanged and
                        // shows the server's message.
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<StaticResponse> call, Throwable t) {
                Log.d("error", "" + t.getMessage());
                dialog.dismiss();
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
