/*
 * Shows this device's chat list from the Firebase Realtime Database in two tabs: all conversations
 * and favorites. onResume rebuilds the adapters through setList, resets the tab headers and calls
 * callService. callService clears both lists and listens to this device's chat entries; each added
 * or changed entry triggers a one-time lookup of the partner's user record before it is merged
 * into usersList and favoriteList. onClick switches tabs through isFavorite, which onChildChanged
 * also reads to pick the visible RecyclerView. The public methods toggle a chat's favorite flag,
 * open a conversation, or fetch a profile over Retrofit and open its detail screen.
 */
package com.app.findr.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.adapter.ChatAdapter;
import com.app.findr.adapter.ChatFavoriteAdapter;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.database.Users;
import com.app.findr.model.profile.ProfileResponse;
import com.app.findr.service.ApiClient;
import com.app.findr.service.ApiInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One onClick handles the back image and both tab headers, dispatched by view id.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.imgLeft)
    ImageView imgLeft;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.error_layout)
    LinearLayout error_layout;
    @BindView(R.id.favorite_list)
    RecyclerView favorite_list;
    @BindView(R.id.error_message)
    TextView error_message;
    @BindView(R.id.linear_all)
    LinearLayout linear_all;
    @BindView(R.id.linear_favorite)
    LinearLayout linear_favorite;
    @BindView(R.id.view_all)
    View view_all;
    @BindView(R.id.view_favorite)
    View view_favorite;

    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * Holds this activity and is set in onCreate before the dialog and adapters are built; the
     * anonymous listeners use it where this would mean the listener.
     */
    Context activity;
    /**
     * Chats whose block_status is "0" and whose last message is non-empty, in the order they were
     * added. Both lists use a reversed layout, so later entries render above earlier ones and
     * appending a chat shows it at the top.
     */
    ArrayList<Users> usersList;
    /**
     * Favorite subset of usersList, holding entries with favorite_status "1". The Firebase
     * callbacks fill it step by step, and onClick rebuilds it from usersList whenever the
     * favorites tab is chosen. Its entries are the same Users objects as in usersList.
     */
    ArrayList<Users> favoriteList;
    ChatAdapter adapter;
    ChatFavoriteAdapter favoriteAdapter;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    /**
     * This device's id from preferences. It is the child key under the chat node for reads and for
     * favorite writes, and it is passed to ChatMessageActivity.
     */
    String myId;
    FirebaseDatabase database;
    /**
     * True while the favorites tab is selected and set only in onClick; onChildChanged reads it to
     * choose which list stays visible.
     */
    boolean isFavorite = false;
    /**
     * Shared busy indicator: callService and getProfileDetail show it, and the first Firebase user
     * lookup, the read of an empty chat node or the Retrofit callback dismisses it.
     */
    ProgressDialog dialog;
    PrefsHelper helper;
    /**
     * The child listener callService attaches on each resume; onPause removes it, so only one
     * listener adds rows at a time.
     */
    ChildEventListener chatListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        helper = new PrefsHelper(this);
        myId = helper.getPref(Constant.DEVICE_ID, "");
        usersList = new ArrayList<>();
        favoriteList = new ArrayList<>();
        // Binding must follow setContentView so the views exist, and must come before any use of
        // the bound fields such as mAdView below.
        ButterKnife.bind(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        imgLeft.setOnClickListener(this);
        linear_all.setOnClickListener(this);
        linear_favorite.setOnClickListener(this);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        activity = this;
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait");
        // setList runs here and again in every onResume, so the adapters are replaced each time
        // the screen returns.
        setList();
    }

    /**
     * Gives each RecyclerView its own LinearLayoutManager, because a manager can be attached to
     * only one RecyclerView. Reverse layout with stack-from-end puts position 0 at the bottom and
     * the highest index at the top. The new adapters wrap the existing list objects, so later
     * edits to usersList and favoriteList only need notifyDataSetChanged.
     */
    private void setList() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        list.setLayoutManager(mLayoutManager); // set LayoutManager to RecyclerView

        LinearLayoutManager flayoutmanager = new LinearLayoutManager(activity);
        flayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        flayoutmanager.setReverseLayout(true);
        flayoutmanager.setStackFromEnd(true);
        favorite_list.setLayoutManager(flayoutmanager); // set LayoutManager to RecyclerView

        adapter = new ChatAdapter(activity, usersList);
        favoriteAdapter = new ChatFavoriteAdapter(activity, favoriteList);
        list.setAdapter(adapter);
        favorite_list.setAdapter(favoriteAdapter);
        // Starts with the all tab's underline shown and the favorites underline hidden.
        view_favorite.setVisibility(View.INVISIBLE);

    }


    // Rebuilds both adapters when a broadcast with the package name as action arrives
    BroadcastReceiver receiver = new BroadcastReceiver() {
        // Replacing the adapters instead of notifying them makes each RecyclerView rebind every
        // row from the current lists; the selected tab and list visibility stay as they are.
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter = new ChatAdapter(activity, usersList);
            favoriteAdapter = new ChatFavoriteAdapter(activity, favoriteList);
            list.setAdapter(adapter);
            favorite_list.setAdapter(favoriteAdapter);
        }
    };



    /**
     * Each resume reconnects the database, listens for the package-name broadcast, resets the
     * headers to the all tab and reloads through callService. The receiver registered here is
     * unregistered in onPause, which keeps every registration paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (FirebaseDatabase.getInstance() != null) {
            // online
            FirebaseDatabase.getInstance().goOnline();
        }

        IntentFilter filter = new IntentFilter();
        // The action is the app's package name, so only broadcasts sent with that action reach
        // receiver.
        filter.addAction(getPackageName());
        registerReceiver(receiver, filter);
        setList();
        view_all.setVisibility(View.VISIBLE);
        view_favorite.setVisibility(View.INVISIBLE);
        // Disabling the selected header stops taps on the tab that is already shown.
        linear_all.setEnabled(false);
        linear_favorite.setEnabled(true);
        callService();
    }

    /**
     * Unregistering here pairs with onResume, since unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered. The chat listener from
     * callService is removed too, as the next onResume attaches a new one. goOffline then
     * disconnects the database until the next onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT).child(myId).orderByChild("time").removeEventListener(chatListener);
        if (FirebaseDatabase.getInstance() != null) {
            // offline
            FirebaseDatabase.getInstance().goOffline();
        }
    }

    /**
     * Clears both lists before attaching a new child listener, so the entries that onChildAdded
     * replays rebuild the lists from scratch. The adapters are not notified of the clearing until
     * the first lookup completes.
     */
    private void callService() {

        dialog.show();
        usersList.clear();
        favoriteList.clear();
        database = FirebaseDatabase.getInstance();
        // Watches the chats stored under this device's id, ordered by each child's time value.
        // keepSynced keeps a local copy of that subtree current.
        DatabaseReference databaseReference = database.getReference(Constant.NODE_CHAT).child(myId);
        databaseReference.keepSynced(true);
        Query query = databaseReference.orderByChild("time");
        query.keepSynced(true);
        chatListener = query.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                if (dataSnapshot.exists()) {
                    final Users users = dataSnapshot.getValue(Users.class);
                    if (users.getUser_id() != null) {

                        // Reads the partner's record once, only to pick up a current profile image
                        // for the chat row.
                        Query query1 = FirebaseDatabase.getInstance().getReference(Constant.NODE_USER).child(users.getUser_id());
                        query1.keepSynced(true);
                        query1.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Any returning lookup dismisses the dialog; later lookups dismiss
                                // a dialog that is already hidden.
                                dialog.dismiss();

                                Users user = dataSnapshot.getValue(Users.class);
                                // The chat entry's own image is kept when the user record is
                                // missing or its image is empty.
                                if (user != null && !user.getUser_image().isEmpty()) {
                                    users.setUser_image(user.getUser_image());
                                }
                                error_message.setText("No Messages");

                                // Only chats with block_status "0" and a last message enter the
                                // all list. For example, an entry with block_status "1", or with
                                // an empty message, is still looked up but never shown.
                                if (users.getBlock_status() != null && users.getBlock_status().equals("0")) {
                                    if (!users.getLast_message().isEmpty()) {
                                        usersList.add(users);
                                    }
                                }

                                // The empty state is toggled after every lookup, so it reflects
                                // the list so far rather than a final count.
                                if (usersList.isEmpty()) {
                                    error_layout.setVisibility(View.VISIBLE);
                                    error_message.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                } else {
                                    error_layout.setVisibility(View.GONE);
                                    error_message.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                }

                                // When favorite_status is "1" and a message exists, the same Users
                                // object also goes into favoriteList, so both lists share it.
                                if (users != null && users.getFavorite_status() != null && users.getFavorite_status().equals("1") && !users.getLast_message().isEmpty()) {
                                    favoriteList.add(users);
                                }
                                adapter.notifyDataSetChanged();
                                favoriteAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Toast.makeText(ChatActivity.this, "Loading onChildAdded onCancelled", Toast.LENGTH_LONG).show();

                            }
                        });
                    }
                } else
                    dialog.dismiss();

            }

            // Merges an updated chat entry into usersList after re-reading the partner's record,
            // matching user ids case-insensitively. A match is removed if its last message is now
            // empty, replaced in place if the message is unchanged, or moved to the end if the
            // message differs; with the reversed layout, the end is the top row. Example: [A, B,
            // C] with a new message for B becomes [A, C, B'], so B' shows first. An unmatched
            // entry is appended only if it has a message.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                final Users users = dataSnapshot.getValue(Users.class);
                if (users.getUser_id() != null) {
                    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(Constant.NODE_USER);
                    databaseReference.keepSynced(true);
                    Query query = databaseReference.child(users.getUser_id());
                    query.keepSynced(true);

                    query.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Users user = dataSnapshot.getValue(Users.class);
                            // If the user record is missing, nothing is merged, but the visibility
                            // update below still runs.
                            if (user != null) {

                                // Unlike onChildAdded, this copies any non-null image, including
                                // an empty one.
                                if (user.getUser_image() != null) {
                                    users.setUser_image(user.getUser_image());
                                }

                                // Changes to chats whose block_status is not "0" are not merged,
                                // so an entry already in usersList keeps its old copy.
                                if (users.getBlock_status() != null && users.getBlock_status().equals("0")) {
                                    boolean found_status = false;
                                    for (int i = 0; i < usersList.size(); i++) {
                                        if (users.getUser_id().equalsIgnoreCase(usersList.get(i).getUser_id())) {
                                            if (users.getLast_message().isEmpty()) {
                                                usersList.remove(i);
                                                found_status = true;
                                            } else {
                                                if (!users.getLast_message().equals(usersList.get(i).getLast_message())) {
                                                    usersList.remove(i);
                                                    usersList.add(usersList.size(), users);
                                                } else {
                                                    usersList.remove(i);
                                                    usersList.add(i, users);
                                                }
                                                found_status = true;
                                            }
                                        }

                                        // The favorites are scanned once for each outer index.
                                        // An updated entry that is no longer a favorite, or whose
                                        // message is now empty, leaves favoriteList; any other
                                        // uses the same replace-or-move-to-end rule as usersList.
                                        for (int j = 0; j < favoriteList.size(); j++) {
                                            if (users != null) {
                                                if (users.getUser_id().equalsIgnoreCase(favoriteList.get(j).getUser_id())) {
                                                    if (users.getLast_message().isEmpty() || !"1".equals(users.getFavorite_status())) {
                                                        favoriteList.remove(j);
                                                    } else {
                                                        if (!users.getLast_message().equals(favoriteList.get(j).getLast_message())) {
                                                            favoriteList.remove(j);
                                                            favoriteList.add(favoriteList.size(), users);
                                                        } else {
                                                            favoriteList.remove(j);
                                                            favoriteList.add(j, users);
                                                        }

                                                    }

                                                }
                                            }
                                        }
                                    }

                                    // found_status is set on any id match, removals included, so a
                                    // chat whose message became empty is not re-added.
                                    if (!found_status) {
                                        if (!users.getLast_message().isEmpty()) {
                                            usersList.add(usersList.size(), users);
                                        }
                                    }

                                }
                            }
                            if (usersList.isEmpty()) {
                                error_layout.setVisibility(View.VISIBLE);
                                error_message.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                                error_message.setText("No Messages");
                            } else {
                                error_layout.setVisibility(View.GONE);
                                error_message.setVisibility(View.GONE);
                                list.setVisibility(View.VISIBLE);
                            }
                            favoriteAdapter.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                            // The selected tab sets the final visibility and overrides the list
                            // visibility set just above; on the favorites tab the all list stays
                            // hidden even when it has entries.
                            if (isFavorite) {
                                favorite_list.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                            } else {
                                favorite_list.setVisibility(View.GONE);
                                list.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Toast.makeText(activity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            // Firebase stops delivering events to a cancelled listener, so no further updates
            // arrive until callService attaches a new one.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(activity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Without any chat entry onChildAdded never fires, so this read ends the wait and shows
        // the empty state.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!dataSnapshot.exists()) {
                    dialog.dismiss();
                    error_layout.setVisibility(View.VISIBLE);
                    error_message.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    error_message.setText("No Messages");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dialog.dismiss();
            }
        });
    }



    /**
     * Switches tabs by view id; the chosen header is disabled and the other enabled, so only the
     * inactive tab can be tapped.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.linear_all:
                isFavorite = false;
                view_all.setVisibility(View.VISIBLE);
                view_favorite.setVisibility(View.INVISIBLE);
                linear_all.setEnabled(false);
                linear_favorite.setEnabled(true);
                list.setVisibility(View.VISIBLE);
                favorite_list.setVisibility(View.GONE);
                error_message.setVisibility(View.GONE);
                error_layout.setVisibility(View.GONE);

                // Checks usersList after the defaults above, so an empty list shows "No Messages"
                // instead of an empty RecyclerView.
                if (usersList.isEmpty()) {
                    error_layout.setVisibility(View.VISIBLE);
                    error_message.setText("No Messages");
                    list.setVisibility(View.GONE);
                    error_message.setVisibility(View.VISIBLE);
                } else {
                    list.setVisibility(View.VISIBLE);
                    error_message.setVisibility(View.GONE);
                    error_layout.setVisibility(View.GONE);
                }
                break;

            case R.id.linear_favorite:
                isFavorite = true;
                view_all.setVisibility(View.INVISIBLE);
                view_favorite.setVisibility(View.VISIBLE);
                linear_all.setEnabled(true);
                linear_favorite.setEnabled(false);
                list.setVisibility(View.GONE);
                favorite_list.setVisibility(View.VISIBLE);
                // Rebuilds favorites from usersList rather than relying on the incremental list,
                // so it matches every entry there with favorite_status "1". For example, usersList
                // [A(1), B(0), C(1)] gives [A, C].
                favoriteList.clear();

                for (int i = 0; i < usersList.size(); i++) {
                    if (usersList.get(i).getFavorite_status() != null && usersList.get(i).getFavorite_status().equals("1")) {
                        favoriteList.add(usersList.get(i));
                    }
                }

                if (favoriteList.isEmpty()) {
                    error_layout.setVisibility(View.VISIBLE);
                    favorite_list.setVisibility(View.GONE);
                    error_message.setVisibility(View.VISIBLE);
                    error_message.setText("No Favorite Messages");
                } else {
                    error_layout.setVisibility(View.GONE);
                    favorite_list.setVisibility(View.VISIBLE);

                    error_message.setVisibility(View.GONE);
                    // Only the non-empty branch notifies the adapter; when the list is empty the
                    // RecyclerView is hidden.
                    favoriteAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.imgLeft:
                finish();
                break;

        }


    }

    /**
     * Opens the conversation with the given user, passing this device's id, the partner's id and a
     * "back" extra fixed to "ftype".
     */
    public void message(String id) {
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        intent.putExtra("myId", myId);
        intent.putExtra("otherId", id);
        intent.putExtra("back",  "ftype");
        startActivity(intent);
    }

    /**
     * Flips a chat's favorite flag in the database: "1" becomes "0" and any other value becomes
     * "1". updateChildren writes only favorite_status under the chat node, myId, userId, leaving
     * the rest of the entry untouched. The local lists are not edited; while callService's
     * listener is attached, the write comes back through onChildChanged.
     */
    public void favoriteNonFavorite(String userId, String favorite_status, int position) {

        String favorate;
        if (favorite_status.equals("1")) {
            favorate = "0";
        } else
            favorate = "1";

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
        // toggle the favorite flag of this chat
        Map<String, Object> userObj = new HashMap<>();
        userObj.put("favorite_status", favorate);
        databaseReference.child(myId).child(userId).updateChildren(userObj);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same database toggle, for the favorites tab: turning a favorite off also removes it from
     * favoriteList at position right away, so position must be a valid index there. For example,
     * unstarring position 0 of a one-entry list empties it and shows "No Favorite list".
     */
    public void favoriteNonFavoriteStar(String userId, String favorite_status, int position) {
        String favorate;
        if (favorite_status.equals("1")) {
            favorate = "0";
        } else
            favorate = "1";

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
        // toggle the favorite flag of this chat
        Map<String, Object> userObj = new HashMap<>();
        userObj.put("favorite_status", favorate);
        databaseReference.child(myId).child(userId).updateChildren(userObj);
        // Nothing changes locally when favoriteList is already empty.
        if (!favoriteList.isEmpty()) {
            if (favorate.equals("0")) {
                favoriteList.remove(position);
            }

            if (favoriteList.isEmpty()) {
                favorite_list.setVisibility(View.GONE);
                error_message.setVisibility(View.VISIBLE);
                error_message.setText("No Favorite list");
            } else {
                favorite_list.setVisibility(View.VISIBLE);
                error_message.setVisibility(View.GONE);
                favoriteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks connectivity with Method.isNetworkAvailable before the request; without a network it
     * only shows the no-internet toast.
     */
    public void openprofile(Users users) {
        if (Method.isNetworkAvailable(activity)) {
            getProfileDetail(users.getUser_id());
        } else {
            Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Posts {"device_id": id} through Retrofit, sending the partner's user id under the device_id
     * key. On Android, enqueue runs the call in the background and delivers onResponse and
     * onFailure on the main thread, so the dialog and startActivity can be used there.
     */
    private void getProfileDetail(final String id) {

        try {
            dialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject object = new JsonObject();
            object.addProperty("device_id", id);

            Log.d("request", object.toString());

            Call<ProfileResponse> call = apiInterface.getProfile(object);
            call.enqueue(new retrofit2.Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    dialog.dismiss();
                    if (response != null && response.body() != null) {
                        // Success means the body's status is the string "true"; the first user in
                        // the returned list is passed to ProfileDetailActivity as a Serializable
                        // extra named item.
                        if (response.body().getStatus().equals("true")) {
                            Intent intent = new Intent(activity, ProfileDetailActivity.class);
                            intent.putExtra("item", response.body().getUser().get(0));
                            startActivity(intent);
                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A response without a body, such as an HTTP error status, ends here.
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    // Network or parsing failures only log and hide the dialog; the user sees no
                    // message.
                    Log.d("error", "" + t.getMessage());
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Any exception while building or queuing the call still hides the dialog shown above.
            dialog.dismiss();
        }
    }

}
