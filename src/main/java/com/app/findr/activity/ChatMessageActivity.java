/*
 * Shows a one-to-one chat between the ids passed as "myId" and "otherId", backed by Firebase
 * Realtime Database, and sends text, images, videos and picked places. Every message is pushed
 * into the sender's own thread "myId_otherId" under NODE_MESSAGE and, unless the other user has
 * blocked this one, into the mirrored thread "otherId_myId". A last-message summary is then
 * written to NODE_CHAT under both users. Media goes through cropping or compression first, then a
 * Firebase Storage upload, and the message row is written only once the upload succeeds. Database
 * listeners started in init and onResume keep the block and read-state fields current for the send
 * paths to read.
 */
package com.app.findr.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.adapter.ChatMessageAdapter;
import com.app.findr.methods.CircleImageView;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.NotiPrefsHelper;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.GenricResponse;
import com.app.findr.model.StaticResponse;
import com.app.findr.model.badge.Count;
import com.app.findr.model.database.Chat;
import com.app.findr.model.database.Users;
import com.app.findr.model.profile.ProfileResponse;
import com.app.findr.service.ApiClient;
import com.app.findr.service.ApiInterface;
import com.app.findr.service.DownloadService;
import com.app.findr.service.SaveService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mancj.slideup.SlideUp;
import com.squareup.picasso.Picasso;
import com.vincent.videocompressor.VideoCompress;

import eu.janmuller.android.simplecropimage.CropImage;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the single click handler for every bound view and as the popup menu listener; onClick
 * dispatches on the view id, and onMenuItemClick on the menu item id.
 */
public class ChatMessageActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {


    /**
     * These views are injected by ButterKnife.bind in onCreate and are null until then, so nothing
     * may touch them before that call.
     */
    @BindView(R.id.message_list)
    RecyclerView message_list;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.submit)
    ImageView submit;
    @BindView(R.id.video)
    ImageView video;
    @BindView(R.id.smiley)
    ImageView smiley;
    @BindView(R.id.abuse)
    ImageView abuse;
    @BindView(R.id.line2)
    LinearLayout linear;
    @BindView(R.id.input)
    EmojiconEditText input;
    @BindView(R.id.pick_image)
    ImageView pick_image;
    @BindView(R.id.view)
    View slideView;
    @BindView(R.id.camera)
    Button camera;
    @BindView(R.id.gallery)
    Button gallery;
    @BindView(R.id.view_video)
    View view_video;
    @BindView(R.id.video_camera)
    Button video_camera;
    @BindView(R.id.video_gallery)
    Button video_gallery;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.other_profile_image)
    CircleImageView other_profile_image;
    @BindView(R.id.location)
    ImageView location;
    @BindView(R.id.destruct)
    Button destruct;


    @BindView(R.id.block_content)
    TextView block_content;
    /**
     * Output file for camera captures; request code 2 reads its path back after the camera app
     * returns, so the same file object must survive between launching the camera and receiving the
     * result.
     */
    private File mFileTemp;
    /**
     * Reassigned by most send and status methods, which point it at the NODE_MESSAGE root or at
     * NODE_CHAT. Any code that uses it must set it first rather than assume the thread reference
     * that init gave it.
     */
    DatabaseReference mDatabase;
    /**
     * The other user's copy of this conversation, "otherId_myId", which this device marks as read
     * while the chat is in the foreground.
     */
    DatabaseReference senderDb;
    Uri imageUri;
    /**
     * General wait dialog, shown around network and database calls and dismissed by their
     * callbacks; progressDialog below covers only video compression.
     */
    ProgressDialog dialog;
    Context activity;
    Uri fileUri;
    ProgressDialog progressDialog;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * True when this user has blocked the other one, that is when NODE_CHAT/myId/otherId has
     * block_status "1". Send, video and image taps then open the unblock prompt instead of
     * sending.
     */
    boolean blocking_state = false;
    PrefsHelper helper;
    NotiPrefsHelper notiPrefsHelper;
    /**
     * backType is "noti" when the screen was restarted from onNewIntent, which changes what the
     * back key opens.
     */
    String myId, otherId, backType;
    /**
     * True when the other user's NODE_CHAT entry for this pair has block_status "1". All send
     * paths then skip the mirrored thread and the other user's summary, so new messages land only
     * in this user's copy.
     */
    boolean otherBlockType;

    ArrayList<Chat> data;
    ChatMessageAdapter adapter;
    PopupMenu popup;
    MenuItem block;
    EmojIconActions emojIcon;
    /**
     * Copied into every new Chat; checkForOtherBlock keeps it at "1" or "0" in step with
     * otherBlockType.
     */
    String block_status = "0";
    Dialog reportDialog;
    private Dialog d1;
    private String imagePath;
    private SlideUp slideUp;
    SlideUp slideVideoUp;
    Boolean isCancelled = false;
    /**
     * Gates the read-marking listener on senderDb, so incoming messages are marked read only
     * between onResume and onPause.
     */
    boolean isChatActitivity = true;
    /**
     * The is_read flag from the other user's NODE_CHAT entry for this pair. Each side writes "1"
     * there in onResume and "0" in onPause, so "0" means the other user is not viewing this chat,
     * and each send then calls updateNotificationCount.
     */
    String otherReadStatus = "0";
    /**
     * The persistent listeners checkForReadStatus and checkForOtherBlock attach on each resume;
     * onPause removes them.
     */
    ValueEventListener readStatusListener, otherBlockListener;

    /**
     * Uses the window token of the currently focused view to dismiss the soft keyboard; with no
     * focused view there is no keyboard to dismiss.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Linear scan comparing device ids with equals; an empty list returns false.
     */
    private static boolean containsName(final List<Count> list, final String name) {
        for (Count count : list) {
            if (count.getDeviceId().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters here: the ids must be read from the intent before init runs, because
        // init builds every database path from myId and otherId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        ButterKnife.bind(this);
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        mAdView.loadAd(adRequest);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        myId = getIntent().getStringExtra("myId");
        otherId = getIntent().getStringExtra("otherId");
        Log.d("Chatmessage", otherId);
        backType = getIntent().getStringExtra("back");
        temp = new ArrayList<>();
        // The camera is given a FileProvider uri only when external storage is mounted, so the
        // capture file is placed there in that case and otherwise falls back to app-private
        // storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.png");
        } else {
            mFileTemp = new File(getFilesDir(), "temp.png");
        }
        init();
    }

    /**
     * Wires the views, then starts the two thread listeners and the input watcher; it needs myId
     * and otherId set and must run before onResume, whose listeners use the adapter, the dialog
     * and the block menu item created here.
     */
    private void init() {
        activity = this;
        helper = new PrefsHelper(activity);
        notiPrefsHelper = new NotiPrefsHelper(activity);
        data = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        message_list.setLayoutManager(manager);
        submit.setOnClickListener(this);
        smiley.setOnClickListener(this);
        linear.setOnClickListener(this);
        abuse.setOnClickListener(this);
        pick_image.setOnClickListener(this);
        gallery.setOnClickListener(this);
        camera.setOnClickListener(this);
        video.setOnClickListener(this);
        video_gallery.setOnClickListener(this);
        video_camera.setOnClickListener(this);
        destruct.setOnClickListener(this);
        back.setOnClickListener(this);
        other_profile_image.setOnClickListener(this);
        location.setOnClickListener(this);
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        // Send starts disabled, and the text watcher below enables it only for non-blank input;
        // onResume disables it again.
        submit.setEnabled(false);
        submit.setActivated(false);
        createSlide();
        createSlideVideoUp();
        // The report/block popup is anchored on the abuse icon, and the block item is kept so
        // checkForBlock and block can switch its title between Block and Unblock.
        popup = new PopupMenu(this, abuse);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.abuse, popup.getMenu());
        block = popup.getMenu().findItem(R.id.block);
        FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        // The adapter holds this same list instance, so in-place adds and removes followed by
        // notifyDataSetChanged are what the screen shows.
        adapter = new ChatMessageAdapter(activity, myId, data);
        message_list.setAdapter(adapter);
        // The child listener first replays every existing message in this user's thread and then
        // reports new ones, so the list is built entirely from these callbacks.
        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_MESSAGE).child(myId + "_" + otherId);
        mDatabase.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                try {
                    Chat chat = dataSnapshot.getValue(Chat.class);
                    // Images ("2") and videos ("3") are shown locally as placeholders before their
                    // upload finishes. An entry equal to the arriving one under Chat.equals is
                    // therefore removed first and the arrival re-added at the end, so one row
                    // remains when equality identifies the placeholder.
                    if (!chat.getType().equals("2") && !chat.getType().equals("3")) {
                        data.add(chat);
                    } else {
                        data.remove(chat);
                        data.add(chat);
                    }
                    adapter.notifyDataSetChanged();
                    message_list.smoothScrollToPosition(adapter.getItemCount() - 1);
                } catch (Exception e) {

                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                try {
                    Chat chat = dataSnapshot.getValue(Chat.class);
                    // The changed message is located by Chat.equals. If no equal entry exists, the
                    // index is -1, set throws, and the surrounding catch drops the update without
                    // touching the list.
                    int index = data.lastIndexOf(chat);
                    data.set(index, chat);
                    adapter.notifyDataSetChanged();
                    message_list.smoothScrollToPosition(adapter.getItemCount() - 1);
                } catch (Exception e) {

                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // Any removal empties the whole list and the recycled view pool. deleteAllMessages
                // removes the entire thread node, which fires this callback for each of its
                // children.
                Chat chat = dataSnapshot.getValue(Chat.class);
                data.removeAll(data);
                message_list.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // While the chat is in the foreground, every change to the other user's copy of the thread
        // rewrites each message there with is_read "1" and an empty change_status. This is how the
        // sender's side learns that its messages were seen.
        senderDb = FirebaseDatabase.getInstance().getReference(Constant.NODE_MESSAGE).child(otherId + "_" + myId);
        senderDb.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (isChatActitivity) {
                    if (dataSnapshot.exists()) {
                        for (DataSnapshot shot : dataSnapshot.getChildren()) {
                            DatabaseReference reference = senderDb.child(shot.getKey());
                            Map<String, Object> map = new HashMap<>();
                            map.put("is_read", "1");
                            map.put("change_status", "");
                            reference.updateChildren(map);
                            Log.v("Testing", "" + shot.getKey());
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so whitespace-only input never enables the send button.
                if (input.getText().toString().trim().length() > 0) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        checkActiveStatus();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backType == null) {
            finish();
        } else if (backType.equals("noti")) {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (backType.equals("noti")) {
            finish();
        }
    }

    public void showMenu(View v) {
        popup.show();
    }

    /**
     * Builds the hidden bottom panel holding the camera and gallery buttons. The listener forces
     * the view VISIBLE while it slides and GONE once hidden, so the panel takes no space when
     * closed.
     */
    private void createSlide() {
        slideUp = new SlideUp.Builder(slideView)
                .withListeners(new SlideUp.Listener() {
                    @Override
                    public void onSlide(float percent) {
                        slideView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVisibilityChanged(int visibility) {
                        if (visibility == View.GONE) {
                            slideView.setVisibility(View.GONE);
                        }
                    }
                })
                .withStartGravity(Gravity.BOTTOM)
                .withLoggingEnabled(true)
                .withGesturesEnabled(true)
                .withStartState(SlideUp.State.HIDDEN)
                .build();
    }

    //    Slide up for video send
    private void createSlideVideoUp() {
        // Same construction as createSlide, but for view_video, which holds video_camera and
        // video_gallery.
        slideVideoUp = new SlideUp.Builder(view_video)
                .withListeners(new SlideUp.Listener() {
                    @Override
                    public void onSlide(float percent) {
                        view_video.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVisibilityChanged(int visibility) {
                        if (visibility == View.GONE) {
                            view_video.setVisibility(View.GONE);
                        }
                    }
                })
                .withStartGravity(Gravity.BOTTOM)
                .withLoggingEnabled(true)
                .withGesturesEnabled(true)
                .withStartState(SlideUp.State.HIDDEN)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        if (intent != null) {
                            // The wait dialog stays up through cropping and is dismissed by the
                            // upload callbacks, or when the cropper is backed out of.
                            dialog.show();
                            imageUri = intent.getData();
                            String selectedImagePath = Method.getPath(activity, imageUri);
                            System.out.println("Image Path : " + selectedImagePath);
                            slideUp.hide();
                            startCropImage(127, selectedImagePath);
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(activity, "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (resultCode == RESULT_OK) {
                        dialog.show();
                        // The camera was given EXTRA_OUTPUT, so the photo is read from mFileTemp
                        // rather than from the returned intent.
                        String selectedImagePath = mFileTemp.getPath();
                        System.out.println("Image Path : " + selectedImagePath);
                        slideUp.hide();
                        startCropImage(127, selectedImagePath);
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(activity, "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    if (resultCode == RESULT_OK) {
                        if (intent != null) {
                            dialog.show();
                            Uri videoUri = intent.getData();
                            String filePath = Method.getPath(activity, videoUri);
                            // A MINI_KIND frame from the video becomes its thumbnail. It is saved
                            // as a PNG and turned into a uri, which serves both as the placeholder
                            // image and as the file uploaded by uploadthumbImage.
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
                            storeImage(bitmap);
                            Uri uri = Method.getImageUri(activity, bitmap);
                            slideVideoUp.hide();
                            // The other user's notification count is bumped only when they are not
                            // currently viewing this chat.
                            if (otherReadStatus.equals("0")) {
                                updateNotificationCount();
                            }
                            compressedVideo(filePath, uri);

                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(activity, "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    if (resultCode == RESULT_OK) {
                        if (intent != null) {
                            dialog.show();
                            Uri videoUri = intent.getData();
                            String filePath = Method.getPath(activity, videoUri);
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
                            storeImage(bitmap);
                            Uri uri = Method.getImageUri(activity, bitmap);
                            slideVideoUp.hide();
                            if (otherReadStatus.equals("0")) {
                                updateNotificationCount();
                            }
                            compressedVideo(filePath, uri);

                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(activity, "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 127:
                    if (resultCode == RESULT_OK) {
                        if (intent != null) {
                            try {
                                // The cropper returns the cropped file in the same "image-path"
                                // extra. imagePath must be set before uploadImage, because
                                // uploadImage passes this field to saveFile.
                                imagePath = intent.getStringExtra("image-path");
                                if (otherReadStatus.equals("0")) {
                                    updateNotificationCount();
                                }
                                uploadImage(Uri.fromFile(new File(imagePath)));
                            } catch (Exception e) {
                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Backing out of the cropper ends the send begun under codes 1 and 2.
                        dialog.dismiss();
                    }
                    break;
                case 701:
                    if (resultCode == RESULT_OK) {
                        // The picked place supplies latitude, longitude and the address text that
                        // is stored on the message.
                        Place place = PlacePicker.getPlace(intent, this);
                        if (otherReadStatus.equals("0")) {
                            updateNotificationCount();
                        }
                        sendLocation(place.getLatLng().latitude, place.getLatLng().longitude, place.getAddress().toString());
                    }
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    /**
     * Sends a type "4" message whose text is "Location", with the address and coordinates in the
     * last three Chat arguments. It writes to both thread copies and both summaries exactly as
     * sendMessage does.
     */
    private void sendLocation(double latitude, double longitude, final CharSequence address) {
        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_MESSAGE);
        mDatabase.push().getKey();
        final Chat chat = new Chat(myId, otherId, "Location", "", System.currentTimeMillis(), "4", "", block_status, "", address.toString(), String.valueOf(latitude), String.valueOf(longitude));
        chat.setIs_read("0");
        // The sender's copy is written before change_status is set, and setValue serializes the
        // object at call time, so only the mirrored copy carries "duplicate".
        mDatabase.child(myId + "_" + otherId).push().setValue(chat);
        if (!otherBlockType) {
            chat.setChange_status("duplicate");
            mDatabase.child(otherId + "_" + myId).push().setValue(chat);
        }
        input.setText("");
        // The summary stores the time three ways: as the string "timestamp", the string
        // "time_stamp" and the numeric "time". is_read "0" marks the conversation unread.
        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
        Map<String, Object> map = new HashMap<>();
        map.put("last_message", "Location");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("type", "4");
        map.put("is_read", "0");
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        map.put("time", System.currentTimeMillis());
        Log.d("text_key", mDatabase.getKey());
        mDatabase.child(myId).child(otherId).updateChildren(map);
        if (!otherBlockType) {
            mDatabase.child(otherId).child(myId).updateChildren(map);
        }
    }

    /**
     * Opens the cropper with a square 4:4 aspect and scaling enabled; the result comes back to
     * onActivityResult under the given code.
     */
    private void startCropImage(int code, String selectedImagePath) {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", selectedImagePath);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 4);
        startActivityForResult(intent, code);
    }

    /**
     * Writes the bitmap as a PNG into a new media file, for which the quality argument is ignored.
     * It returns the file path, or "" when the file cannot be opened or written; onActivityResult
     * ignores the returned value.
     */
    private String storeImage(Bitmap bitmap) {
        File pictureFile = Method.getOutputMediaFile(this);
        if (pictureFile == null) {
            Log.d("error_saving",
                    "Error creating media file, check storage permissions: ");
            return "";
        }
        String path = pictureFile.getPath();

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            return path;
        } catch (FileNotFoundException e) {
            Log.d("error_saving", "File not found: " + e.getMessage());
            return "";
        } catch (IOException e) {
            Log.d("error_saving", "Error accessing file: " + e.getMessage());
            return "";
        }

    }


    /**
     * Second stage of a video send. It uploads the thumbnail to images/<random uuid> and, on
     * success, fills in both video fields with the video's download URL and thumb_path with the
     * thumbnail URL. It then sets isUpload "1" and writes the message and summaries with type "3".
     */
    private void uploadthumbImage(Uri uri, final Uri vido_uri, final Chat chat) {
        String fileName = UUID.randomUUID().toString();
        StorageReference ref = storageReference.child("images/" + fileName);
        ref.putFile(uri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Get a URL to the uploaded content
                        Uri downloadUrl = taskSnapshot.getDownloadUrl();
                        // chat is the placeholder created in compressedVideo, so the stored row
                        // keeps that placeholder's time_stamp, which names the local file under
                        // VIDEODIRECTORY_SENT.
                        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_MESSAGE);
                        chat.setVideo(String.valueOf(vido_uri));
                        chat.setVideo_path(String.valueOf(vido_uri));
                        chat.setThumb_path(String.valueOf(downloadUrl));
                        chat.setIsUpload("1");
                        mDatabase.child(myId + "_" + otherId).push().setValue(chat);
                        if (!otherBlockType) {
                            chat.setChange_status("duplicate");
                            mDatabase.child(otherId + "_" + myId).push().setValue(chat);
                        }
                        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
                        Map<String, Object> map = new HashMap<>();
                        map.put("last_message", "video");
                        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
                        map.put("type", "3");
                        map.put("is_read", "0");
                        map.put("time", System.currentTimeMillis());
                        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
                        mDatabase.child(myId).child(otherId).updateChildren(map);
                        if (!otherBlockType) {
                            mDatabase.child(otherId).child(myId).updateChildren(map);
                        }
                        dialog.dismiss();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Handle unsuccessful uploads
                        Toast.makeText(activity, "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        // The wait dialog is dismissed on the first progress report, so it
                        // disappears once the thumbnail upload starts rather than when it ends.
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Shows the image as a local placeholder with isUpload "0" straight away, asks SaveService to
     * keep a copy named by the message's time_stamp, and then uploads the file to images/<random
     * uuid>. The database row is written only in the success callback, where onChildAdded swaps it
     * in for the placeholder.
     */
    private void uploadImage(Uri uri) {
        final Chat chat = new Chat(myId, otherId, "", "", System.currentTimeMillis(), "2", "", block_status, "", "", "", "");
        chat.setIsUpload("0");
        chat.setIs_read("0");
        chat.setMessage("Image");
        chat.setLocalthumbPath(String.valueOf(uri));
        data.add(chat);
        adapter.notifyDataSetChanged();
        message_list.smoothScrollToPosition(adapter.getItemCount() - 1);
        // Naming the saved copy after time_stamp is what lets isImageExist find it later when the
        // message is tapped.
        saveFile(imagePath, chat.getTime_stamp(), "image");
        String fileName = UUID.randomUUID().toString();
        StorageReference ref = storageReference.child("images/" + fileName);
        ref.putFile(uri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Uri downloadUrl = taskSnapshot.getDownloadUrl();
                        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_MESSAGE);
                        chat.setThumb_path(String.valueOf(downloadUrl));
                        chat.setIsUpload("1");
                        mDatabase.child(myId + "_" + otherId).push().setValue(chat);
                        if (!otherBlockType) {
                            chat.setChange_status("duplicate");
                            mDatabase.child(otherId + "_" + myId).push().setValue(chat);
                        }
                        input.setText("");
                        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
                        Map<String, Object> map = new HashMap<>();
                        map.put("last_message", "image");
                        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
                        map.put("type", "2");
                        map.put("is_read", "0");
                        map.put("time", System.currentTimeMillis());
                        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
                        mDatabase.child(myId).child(otherId).updateChildren(map);
                        if (!otherBlockType) {
                            mDatabase.child(otherId).child(myId).updateChildren(map);
                        }
                        // Both this and the failure path dismiss the wait dialog shown in
                        // onActivityResult.
                        dialog.dismiss();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {

                        Toast.makeText(activity, "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                    }
                });
    }

    /**
     * First stage of a video send. It uploads the compressed mp4 to video/<random uuid> and passes
     * its download URL on to uploadthumbImage, so the message appears only after both uploads
     * succeed.
     */
    private void uploadVideo(Uri uri, final Uri thumbUri, final Chat chat) {
        String fileName = "video/" + UUID.randomUUID().toString();
        StorageReference ref = storageReference.child(fileName);
        ref.putFile(uri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Get a URL to the uploaded content
                        Uri downloadUrl = taskSnapshot.getDownloadUrl();
                        uploadthumbImage(thumbUri, downloadUrl, chat);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Handle unsuccessful uploads
                        Toast.makeText(activity, "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because it is listed
        // first. Code 5 reopens the image panel and code 6 the video panel.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 5) {
                slideUp.show();
            } else if (requestCode == 6) {
                slideVideoUp.show();
            }
        }
    }

    /**
     * Posts the other user's device_id to the profile API and opens ProfileDetailActivity with the
     * first user in the response. A status other than "true" shows the server's message, and an
     * empty body shows the generic server error.
     */
    private void getProfileDetail(final String user_id) {
        try {
            dialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("device_id", user_id);
            Log.d("request", jsonObject.toString());
            apiInterface.getProfile(jsonObject).enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    dialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equals("true")) {
                            Intent intent = new Intent(activity, ProfileDetailActivity.class);
                            intent.putExtra("item", response.body().getUser().get(0));
                            startActivity(intent);
                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    Log.d("error", "" + t.getMessage());
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smiley:
                // A fresh emoji controller is built on every tap, bound to the root layout, the
                // input and the smiley icon, which it switches between the keyboard and smiley
                // drawables.
                emojIcon = new EmojIconActions(this, linear, input, smiley, "#495C66", "#DCE1E2", "#E6EBEF");
                emojIcon.setIconsIds(R.drawable.keyboard, R.drawable.smiley);
                emojIcon.ShowEmojIcon();
                break;
            case R.id.line2:
                hideSoftKeyboard(this);
                break;
            case R.id.camera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        // The camera app writes through a FileProvider uri for mFileTemp. The
                        // ClipData and FLAG_GRANT_WRITE_URI_PERMISSION pass it write access to
                        // that uri.
                        fileUri = FileProvider.getUriForFile(
                                activity,
                                "com.app.fantasyfindrapp.provider",
                                mFileTemp);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        intent.setClipData(ClipData.newUri(getContentResolver(), "A photo", fileUri));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities
                                (intent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            grantUriPermission(packageName, fileUri, android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                    android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                    intent.putExtra("return-data", true);
                    // The result arrives as request code 2, which reads the photo from mFileTemp.
                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.gallery:
                Intent intent1 = new Intent(Intent.ACTION_PICK);
                intent1.setType("image/*");
                startActivityForResult(intent1, 1);
                break;
            case R.id.video:
                if (blocking_state) {
                    unblockDialog();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only the storage permission is checked, but CAMERA is requested together
                        // with it. Code 6 lets onRequestPermissionsResult open the video panel
                        // once it is granted.
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 6);
                        } else
                            slideVideoUp.show();
                    } else {
                        slideVideoUp.show();
                    }
                }
                break;
            case R.id.video_gallery:
                Intent intent2 = new Intent(Intent.ACTION_PICK);
                intent2.setType("video/*");
                startActivityForResult(intent2, 3);
                break;
            case R.id.video_camera:
                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The recorder is launched only when some app can handle video capture; otherwise
                // the tap does nothing.
                if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takeVideoIntent, 4);
                }
                break;
            case R.id.submit:
                if (blocking_state) {
                    unblockDialog();
                } else {
                    String message = input.getText().toString();
                    if (Method.isNetworkAvailable(activity)) {
                        // TextUtils.isEmpty does not trim, but the send button is already disabled
                        // for blank input by the text watcher.
                        if (!TextUtils.isEmpty(message)) {
                            if (otherReadStatus.equals("0")) {
                                updateNotificationCount();
                            }
                            sendMessage(message);
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.abuse:
                showMenu(view);
                break;
            case R.id.pick_image:
                if (Method.isNetworkAvailable(activity)) {
                    if (blocking_state) {
                        unblockDialog();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // The media directory is created before the permission answer
                                // arrives; the panel opens from onRequestPermissionsResult under
                                // code 5.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 5);
                                Method.createDirectory();
                            } else {
                                Method.createDirectory();
                                slideUp.show();
                            }
                        } else {
                            Method.createDirectory();
                            slideUp.show();
                        }
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.other_profile_image:
                if (Method.isNetworkAvailable(activity)) {
                    getProfileDetail(otherId);
                } else {
                    Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.destruct:
                if (Method.isNetworkAvailable(activity)) {
                    // The server is told first (message_type "2"), then both copies of the thread
                    // are deleted and both summaries are blanked.
                    updateNotificationDestructCount();
                    deleteAllMessages();
                } else {
                    Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.location:
                try {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    // The place picker result comes back as 701 and is forwarded to sendLocation.
                    Intent intent3 = builder.build(this);
                    startActivityForResult(intent3, 701);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Posts message_type "2" with this user as receiver_id and the other user as sender_id, which
     * is the reverse of updateNotificationCount. It runs on every onResume as well as on destruct.
     * The response is ignored, and only failures are shown as a toast.
     */
    private void updateNotificationDestructCount() {
        try {

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("receiver_id", myId);
            jsonObject.addProperty("sender_id", otherId);
            jsonObject.addProperty("message_type", "2");
            Log.d("request", jsonObject.toString());
            apiInterface.manageCount(jsonObject).enqueue(new Callback<GenricResponse>() {
                @Override
                public void onResponse(Call<GenricResponse> call, Response<GenricResponse> response) {

                }

                @Override
                public void onFailure(Call<GenricResponse> call, Throwable t) {

                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts message_type "1" with this user as sender and the other as receiver, for the other
     * user's unread count. Callers invoke it only while otherReadStatus is "0".
     */
    private void updateNotificationCount() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("sender_id", myId);
            jsonObject.addProperty("receiver_id", otherId);
            jsonObject.addProperty("message_type", "1");
            Log.d("request", jsonObject.toString());
            apiInterface.manageCount(jsonObject).enqueue(new Callback<GenricResponse>() {
                @Override
                public void onResponse(Call<GenricResponse> call, Response<GenricResponse> response) {
                }

                @Override
                public void onFailure(Call<GenricResponse> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * OK goes through unBlockApi, as the menu path does. Cancel dismisses the activity's wait
     * dialog, not the alert itself.
     */
    private void unblockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fantasy FINDR");
        builder.setMessage("This user is blocked.\"\n" +
                "Do you want to unblock?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unBlockApi();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChatMessageActivity.this.dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * OK goes through blockApi, which deletes the conversation and leaves the screen once the
     * server confirms.
     */
    private void blockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fantasy FINDR");
        builder.setMessage("Do you want to block ?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                blockApi();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChatMessageActivity.this.dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Sends a type "1" text message: this user's copy first, then, unless blocked by the other
     * user, the mirrored copy marked "duplicate". The input is then cleared and both summaries get
     * the text as last_message.
     */
    private void sendMessage(String message) {
        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_MESSAGE);
        mDatabase.push().getKey();
        Chat chat = new Chat(myId, otherId, message, "", System.currentTimeMillis(), "1", "", block_status, "", "", "", "");
        chat.setIs_read("0");
        mDatabase.child(myId + "_" + otherId).push().setValue(chat);
        if (!otherBlockType) {
            chat.setChange_status("duplicate");
            mDatabase.child(otherId + "_" + myId).push().setValue(chat);
        }
        input.setText("");
        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
        Map<String, Object> map = new HashMap<>();
        map.put("last_message", message);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("type", "1");
        map.put("is_read", "0");
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        map.put("time", System.currentTimeMillis());
        Log.d("text_key", mDatabase.getKey());
        mDatabase.child(myId).child(otherId).updateChildren(map);
        if (!otherBlockType) {
            mDatabase.child(otherId).child(myId).updateChildren(map);
        }
    }


    /**
     * Removes both thread copies regardless of block state and blanks last_message in both
     * summaries, leaving their type and is_read unchanged. The removal fires onChildRemoved, which
     * empties the list.
     */
    private void deleteAllMessages() {
        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_MESSAGE);
        mDatabase.child(myId + "_" + otherId).removeValue();
        mDatabase.child(otherId + "_" + myId).removeValue();
        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
        Map<String, Object> map = new HashMap<>();
        map.put("last_message", "");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        mDatabase.child(myId).child(otherId).updateChildren(map);
        mDatabase.child(otherId).child(myId).updateChildren(map);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.report:
                if (Method.isNetworkAvailable(activity)) {
                    reportDialog = new Dialog(activity);
                    reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    reportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    reportDialog.setContentView(R.layout.dialog_report);
                    final EditText edtReason = (EditText) reportDialog.findViewById(R.id.editText);
                    Button btnDone = (Button) reportDialog.findViewById(R.id.done);
                    btnDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (edtReason.getText().toString().isEmpty()) {
                                Toast.makeText(activity, "Please enter report reason", Toast.LENGTH_LONG).show();
                            } else {
                                reportDialog.dismiss();
                                report(edtReason.getText().toString());

                            }
                        }
                    });
                    reportDialog.show();
                } else {
                    Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.block:
                if (blocking_state) {
                    unBlockApi();
                } else {
                    blockDialog();
                }
                break;

        }
        return false;
    }

    /**
     * Writes block_status i as a string, together with the from and to ids, into
     * NODE_CHAT/myId/otherId only. The other device reads that same node as NODE_CHAT/otherId/myId
     * in checkForOtherBlock and stops mirroring. With i == 1 the user is also sent to
     * DashboardActivity with a cleared task, so blocking always leaves the chat.
     */
    private void block(int i) {
        DatabaseReference mRef = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
        Map<String, Object> map = new HashMap<>();
        map.put("block_status", String.valueOf(i));
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("time", System.currentTimeMillis());
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        map.put("to_user", otherId);
        map.put("from_user", myId);
        mRef.child(myId).child(otherId).updateChildren(map);
        if (i == 0) {
            blocking_state = false;
            block.setTitle("Block");

        } else {
            blocking_state = true;
            block.setTitle("Unblock");
            Intent intent = new Intent(activity, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a notification for a different partner arrives while this screen is open, the new
        // id is stored in prefs and the screen is restarted for that partner with back "noti". A
        // notification for the same partner leaves the screen as it is.
        if (!otherId.equals(intent.getStringExtra("otherId"))) {
            helper.savePref(Constant.CONSTANT_OTHER_ID, intent.getStringExtra("otherId"));
            Intent intent1 = new Intent(this, ChatMessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("myId", intent.getStringExtra("myId"));
            intent1.putExtra("otherId", intent.getStringExtra("otherId"));
            intent1.putExtra("back", "noti");
            finish();
            startActivity(intent1);
        }
        Log.d("Chatmessage1", otherId);
    }

    @Override
    protected void onResume() {
        // goOnline undoes the goOffline in onPause, and it must come first so the writes and
        // listeners below reach the server. Writing is_read "1" is what makes the other device's
        // otherReadStatus show that this chat is open.
        super.onResume();
        if (FirebaseDatabase.getInstance() != null) {
            FirebaseDatabase.getInstance().goOnline();
        }
        isChatActitivity = true;
        Method.createDirectory();
        submit.setEnabled(false);
        updateReadStatus("1");
        checkForReadStatus();
        checkForOtherBlock();
        checkForBlock();
        checkForReport();
        getOtherProfileImage();
        // The open partner's id is kept in prefs while the chat is visible and cleared to "" in
        // onPause and onDestroy.
        helper.savePref(Constant.CONSTANT_OTHER_ID, otherId);
        updateNotificationDestructCount();
        manageBadge();
        if (temp != null) {
            Log.d("MyApp", temp.toString());
        }
    }

    /**
     * Writes is_read into this user's own NODE_CHAT entry for the pair, "1" on resume and "0" on
     * pause and destroy. The other device reads this value as its otherReadStatus.
     */
    private void updateReadStatus(String s) {
        mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
        Map<String, Object> map = new HashMap<>();
        map.put("is_read", s);
        mDatabase.child(myId).child(otherId).updateChildren(map);
    }

    /**
     * Persistent listener on the other user's entry for this pair. A missing node, a parse failure
     * or a cancelled listener all fall back to "0", so in doubt each send bumps the other user's
     * notification count.
     */
    private void checkForReadStatus() {
        readStatusListener = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT).child(otherId).child(myId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.exists()) {
                        Chat chat = dataSnapshot.getValue(Chat.class);
                        otherReadStatus = chat.getIs_read();
                    } else {
                        otherReadStatus = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    otherReadStatus = "0";
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                otherReadStatus = "0";
            }
        });
    }

    /**
     * Clears this chat's badge and subtracts it from the total. For example, a chat badge of 3
     * with a total of 10 leaves the chat at 0 and the total at 7, while a chat badge of 0 leaves
     * the total untouched.
     */
    private void manageBadge() {

        int count = notiPrefsHelper.getPref(Constant.CHATBADGE + otherId, 0);
        notiPrefsHelper.savePref(Constant.CHATBADGE + otherId, 0);
        int total = notiPrefsHelper.getPref(Constant.TOTAL_COUNT, 0);
        if (count != 0) {
            notiPrefsHelper.savePref(Constant.TOTAL_COUNT, total - count);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turning the flag off stops the senderDb listener from marking messages read, and is_read
        // "0" is written before the database client is taken offline.
        isChatActitivity = false;
        isCancelled = true;
        updateReadStatus("0");
        helper.savePref(Constant.CONSTANT_OTHER_ID, "");
        FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT).child(otherId).child(myId).removeEventListener(readStatusListener);
        FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT).child(otherId).child(myId).removeEventListener(otherBlockListener);
        if (FirebaseDatabase.getInstance() != null) {
            FirebaseDatabase.getInstance().goOffline();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("fantasy", "on Stop called");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onPause reset, so the read flag and the stored partner id are cleared
        // however the screen ends.
        updateReadStatus("0");
        helper.savePref(Constant.CONSTANT_OTHER_ID, "");
    }

    private void checkNotificationBadge(String other_id) {
        String json = helper.getPref(Constant.COUNT_ARRAY, "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Count>>() {
        }.getType();
        ArrayList<Count> temp = gson.fromJson(json, type);
        int total = helper.getPref(Constant.TOTAL_COUNT, 0);
        if (temp != null && temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                if (containsName(temp, otherId)) {
                    total = total - temp.get(i).getMessage_count();
                    temp.remove(i);
                }
            }
            String json1 = gson.toJson(temp);
            helper.savePref(Constant.COUNT_ARRAY, json1);
            helper.savePref(Constant.TOTAL_COUNT, total);
        }
    }

    ArrayList<Chat> temp;

    private void getOtherProfileImage() {
        // One-shot read of the other user's record. A non-empty user_image is loaded with Picasso
        // behind a loading placeholder, and an empty one or a cancelled read shows the default
        // image.
        FirebaseDatabase.getInstance().getReference(Constant.NODE_USER).child(otherId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Users users = dataSnapshot.getValue(Users.class);
                if (users != null) {
                    if (!users.getUser_image().isEmpty()) {
                        Picasso.with(activity).load(users.getUser_image()).placeholder(R.drawable.loading).into(other_profile_image);
                    } else
                        other_profile_image.setImageResource(R.drawable.dummy_noimage);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                other_profile_image.setImageResource(R.drawable.dummy_noimage);
            }
        });
    }

    private void checkForOtherBlock() {
        // A persistent listener, so a block placed by the other user mid-conversation applies to
        // the very next send.
        dialog.show();
        otherBlockListener = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT).child(otherId).child(myId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.exists()) {
                        // Only block_status is read, so the summary node is deserialized as Users;
                        // a node that is absent counts as not blocked.
                        Users getSet = dataSnapshot.getValue(Users.class);
                        if (getSet.getBlock_status().equals("1")) {
                            otherBlockType = true;
                            block_status = "1";
                        } else {
                            block_status = "0";
                            otherBlockType = false;
                        }
                    } else {
                        otherBlockType = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Asks the server to block the other user. On a "true" status it deletes the conversation and
     * then calls block(1), which finishes the screen, so the deletion has to come first.
     */
    private void blockApi() {
        try {
            dialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("from_user_id", myId);
            jsonObject.addProperty("to_user_id", otherId);
            Log.d("request", jsonObject.toString());
            apiInterface.blockApi(jsonObject).enqueue(new Callback<StaticResponse>() {
                @Override
                public void onResponse(Call<StaticResponse> call, Response<StaticResponse> response) {
                    dialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equals("true")) {
                            dialog.dismiss();
                            deleteAllMessages();
                            block(1);

                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<StaticResponse> call, Throwable t) {
                    Log.d("error", "" + t.getMessage());
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server to unblock. On a "true" status block(0) resets the NODE_CHAT entry and the
     * menu title, and the screen stays open.
     */
    private void unBlockApi() {
        try {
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
                            dialog.dismiss();
                            block(0);

                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<StaticResponse> call, Throwable t) {
                    Log.d("error", "" + t.getMessage());
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports the other user (customer_device_id) on behalf of this user (user_device_id) with the
     * typed reason. A "true" or "false" status both show the server's message.
     */
    private void report(String reason) {
        try {

            dialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("customer_device_id", otherId);
            jsonObject.addProperty("user_device_id", myId);
            jsonObject.addProperty("report_reason", reason);
            Log.d("request", jsonObject.toString());
            apiInterface.reports(jsonObject).enqueue(new Callback<StaticResponse>() {
                @Override
                public void onResponse(Call<StaticResponse> call, Response<StaticResponse> response) {
                    dialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equals("true")) {
                            dialog.dismiss();
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<StaticResponse> call, Throwable t) {

                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens or fetches the media of the row at position. A local copy named after time_stamp opens
     * in VideoPlay with status "avail". A sent item without one opens from media_message with
     * "notavail", while a received item without one starts DownloadService instead, so the user
     * must tap again once DownloadReceiver refreshes the list.
     */
    public void showContent(int position, String type, String sent_recieved) {
        if (type.equals("2")) {
            if (sent_recieved.equals("sent")) {
                if (isImageExist(data.get(position).getTime_stamp(), "sent")) {
                    startActivity(new Intent(ChatMessageActivity.this, VideoPlay.class).putExtra("type", "sent").putExtra("name", data.get(position).getTime_stamp()).putExtra("media_type", "image").putExtra("status", "avail"));
                } else {
                    startActivity(new Intent(ChatMessageActivity.this, VideoPlay.class).putExtra("type", "sent").putExtra("name", data.get(position).getMedia_message()).putExtra("media_type", "image").putExtra("status", "notavail"));
                }
            } else {
                // "recived" is not "sent", so isImageExist searches IMAGE_RECIEVED here.
                if (isImageExist(data.get(position).getTime_stamp(), "recived")) {
                    startActivity(new Intent(ChatMessageActivity.this, VideoPlay.class).putExtra("type", "recieved").putExtra("name", data.get(position).getTime_stamp()).putExtra("status", "avail").putExtra("media_type", "image"));
                } else {
                    Intent download = new Intent(this, DownloadService.class);
                    download.putExtra("url", data.get(position).getThumb_path());
                    download.putExtra("name", data.get(position).getTime_stamp());
                    download.putExtra("type", "image");
                    download.putExtra("receiver", new DownloadReceiver(new Handler()));
                    startService(download);
                }
            }
        } else if (type.equals("3")) {
            // For videos, the direction comes from from_user rather than the sent_recieved
            // argument.
            if (data.get(position).getFrom_user().equals(myId)) {
                if (isExist(data.get(position).getTime_stamp())) {
                    // putExtra replaces the value stored under a repeated key, so VideoPlay
                    // receives media_type "video" here.
                    startActivity(new Intent(ChatMessageActivity.this, VideoPlay.class).putExtra("type", "sent").putExtra("media_type", "image").putExtra("status", "avail").putExtra("name", data.get(position).getTime_stamp()).putExtra("media_type", "video"));
                } else {
                    startActivity(new Intent(ChatMessageActivity.this, VideoPlay.class).putExtra("type", "sent").putExtra("media_type", "image").putExtra("status", "notavail").putExtra("name", data.get(position).getMedia_message()).putExtra("media_type", "video"));
                }
            } else {
                if (!isDownload(data.get(position).getTime_stamp())) {
                    Intent download = new Intent(this, DownloadService.class);
                    download.putExtra("url", data.get(position).getVideo());
                    download.putExtra("name", data.get(position).getTime_stamp());
                    download.putExtra("type", "video");
                    download.putExtra("receiver", new DownloadReceiver(new Handler()));
                    startService(download);
                } else {
                    startActivity(new Intent(ChatMessageActivity.this, VideoPlay.class).putExtra("type", "recieved").putExtra("media_type", "video").putExtra("status", "avail").putExtra("name", data.get(position).getTime_stamp()));
                }

            }
        }
    }

    /**
     * One-shot read of this user's own entry. A block_status of "1" sets blocking_state and the
     * Unblock title, any other value clears them, and a missing node leaves both as they were.
     */
    private void checkForBlock() {
        dialog.show();
        FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT).child(myId).child(otherId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Users getSet = dataSnapshot.getValue(Users.class);
                    if (getSet.getBlock_status().equals("1")) {
                        blocking_state = true;
                        block.setTitle("Unblock");

                    } else {
                        blocking_state = false;
                        block.setTitle("Block");
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dialog.dismiss();
            }
        });

    }

    /**
     * One-shot read of the other user's record. An active_status of "0" shows block_content and
     * disables every input control, any other value enables them, including the send button, and a
     * parse failure is swallowed.
     */
    private void checkForReport() {
        dialog.show();
        FirebaseDatabase.getInstance().getReference(Constant.NODE_USER).child(otherId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    try {
                        Users getSet = dataSnapshot.getValue(Users.class);
                        if (getSet.getActive_status().equals("0")) {
                            block_content.setVisibility(View.VISIBLE);
                            submit.setEnabled(false);
                            pick_image.setEnabled(false);
                            video.setEnabled(false);
                            input.setEnabled(false);
                            smiley.setEnabled(false);
                        } else {
                            block_content.setVisibility(View.GONE);
                            submit.setEnabled(true);
                            pick_image.setEnabled(true);
                            video.setEnabled(true);
                            input.setEnabled(true);
                            smiley.setEnabled(true);
                        }
                    } catch (Exception e) {

                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks SaveService to store the file at uri under name, for example the chat's time_stamp, and
     * reports back through DownloadReceiver.
     */
    void saveFile(String uri, String name, String type) {
        Intent download = new Intent(this, SaveService.class);
        download.putExtra("uri", uri);
        download.putExtra("name", name);
        download.putExtra("type", type);
        download.putExtra("receiver", new DownloadReceiver(new Handler()));
        startService(download);
    }

    /**
     * True when VIDEODIRECTORY_RECIEVED holds a file named exactly <timeStamp>.mp4, the name
     * DownloadService is given for received videos in showContent.
     */
    private boolean isDownload(String timeStamp) {
        String path = Method.VIDEODIRECTORY_RECIEVED;
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        File[] files = directory.listFiles();
        // A missing or unreadable folder lists as null and holds no such file.
        if (files == null) {
            return false;
        }
        ArrayList<String> namefile = new ArrayList<>();
        for (File file : files) {
            namefile.add(file.getName());
        }
        return namefile.contains(timeStamp + ".mp4");
    }

    /**
     * Checks VIDEODIRECTORY_SENT for <timeStamp>.mp4, the destination that compressedVideo writes
     * for sent videos.
     */
    private boolean isExist(String timeStamp) {
        String path = Method.VIDEODIRECTORY_SENT;
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files == null) {
            return false;
        }
        ArrayList<String> namefile = new ArrayList<>();
        for (File file : files) {
            namefile.add(file.getName());
        }
        return namefile.contains(timeStamp + ".mp4");
    }

    /**
     * Any type other than "sent" selects IMAGE_RECIEVED; the file must be named <timeStamp>.jpg.
     */
    private boolean isImageExist(String timeStamp, String type) {
        String path;
        if (type.equals("sent")) {
            path = Method.IMAGE_SENT;
        } else {
            path = Method.IMAGE_RECIEVED;
        }
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files == null) {
            return false;
        }
        ArrayList<String> namefile = new ArrayList<>();
        for (File file : files) {
            namefile.add(file.getName());
        }
        return namefile.contains(timeStamp + ".jpg");
    }

    /**
     * Created with new Handler() on the main thread in showContent and saveFile, so results run on
     * that looper and may refresh the adapter directly.
     */
    private class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // SaveService.UPDATE_PROGRESS has the same value, so both services' progress lands here
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                int progress = resultData.getInt("progress");
                // Only completion refreshes the list, so rows switch to the local file once it
                // exists; intermediate progress is ignored.
                if (progress == 100) {
                    adapter.notifyDataSetChanged();
                }
            } else if (resultCode == DownloadService.DOWNLOAD_FAILED) {
                // Rebinding hides the row's spinner and leaves its download button for another try.
                adapter.notifyDataSetChanged();
                Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    class ReadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            updateRead();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter.notifyDataSetChanged();
            message_list.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void updateRead() {
        ArrayList<Chat> temp = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Chat chatModal = data.get(i);
            chatModal.setIs_read("1");
            temp.add(chatModal);
        }
        data = temp;
        adapter.notifyDataSetChanged();
        message_list.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Adds a type "3" placeholder showing the thumbnail uri and keeps the original path in
     * media_message, which is the fallback showContent opens for sent videos. It then compresses
     * to VIDEODIRECTORY_SENT/<time_stamp>.mp4, the name isExist later looks for.
     */
    private void compressedVideo(String filePath, final Uri uri) {
        progressDialog.show();
        final Chat chat = new Chat(myId, otherId, "", "", System.currentTimeMillis(), "3", "", block_status, "", "", "", "");
        chat.setIsUpload("0");
        chat.setLocalthumbPath(String.valueOf(uri));
        chat.setMessage("Video");
        chat.setMedia_message(filePath);
        chat.setIs_read("0");
        data.add(chat);
        adapter.notifyDataSetChanged();
        message_list.smoothScrollToPosition(adapter.getItemCount() - 1);
        final String destPath = Method.VIDEODIRECTORY_SENT + File.separator + chat.getTime_stamp() + ".mp4";

        VideoCompress.compressVideoLow(filePath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                // Upload starts only after compression succeeds, and the compressed file, not the
                // original, is what uploadVideo sends.
                uploadVideo(Uri.fromFile(new File(destPath)), uri, chat);
            }

            @Override
            public void onFail() {
                Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                dialog.dismiss();
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    private void checkActiveStatus() {
    }
}
