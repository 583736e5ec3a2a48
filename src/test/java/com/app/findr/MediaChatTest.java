/*
 * Drives the chat screen end to end under Robolectric for media messages: photos from gallery or
 * camera, videos, and picked places. Each test opens ChatMessageActivity for a fresh
 * sender/receiver pair and feeds activity results back by hand through the shadow activity. It
 * runs the save and download services synchronously through handle, then checks the stored thread,
 * the RecyclerView rows and the intents started from them. Message type codes are checked as
 * strings: "2" for a photo, "3" for a video and "4" for a place. Rule tests cover a photo upload
 * not adding a second row, the wait dialog closing on every failed send, and a visible failure
 * when a download has no folder to write to.
 */
package com.app.findr;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.findr.activity.ChatMessageActivity;
import com.app.findr.activity.VideoPlay;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.database.Chat;
import com.app.findr.model.database.Users;
import com.app.findr.service.DownloadService;
import com.app.findr.service.SaveService;
import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaChatTest {

    /**
     * Shared by every helper call in a test; set again in setUp before each test.
     */
    private Application app;
    /**
     * Ids of the two chat users; thread keys are built as sender + "_" + receiver, so me_other is
     * the sender's copy and other_me the receiver's.
     */
    private String me;
    private String other;

    @Before
    public void setUp() throws Exception {
        // The backend has to be started before any FirebaseDatabase reference is used by the
        // helpers or the activity.
        AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted before Method.createDirectory runs and the media
        // folders are read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Method.createDirectory();
        // The first 8 characters of a random UUID are hex digits, giving ids like "t4me-1a2b3c4d",
        // so each test's thread keys are new and counts such as size() == 1 see only that test's
        // messages.
        String id = UUID.randomUUID().toString().substring(0, 8);
        me = "t4me-" + id;
        other = "t4other-" + id;
    }

    @Test
    public void j10_photoAndVideoSentAndReceived() throws Exception {
        Activity chat = openChat(me, other);
        RecyclerView list = chat.findViewById(R.id.message_list);

        // Tapping the attach button must reveal the picker panel before its gallery button can be
        // used.
        AppTestSupport.click(chat.findViewById(R.id.pick_image));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view).getVisibility());
        AppTestSupport.click(chat.findViewById(R.id.gallery));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real JPEG is written so the crop step and the thumbnail have decodable pixels.
        File photo = jpeg(new File(app.getExternalFilesDir(null), "gallery.jpg"));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop(chat);
        runSaveService(chat);
        // Passes only once the message is stored and the sender's adapter shows it, since the two
        // can update at different moments.
        assertTrue(AppTestSupport.waitFor(() -> thread(me + "_" + other).size() == 1 && list.getAdapter().getItemCount() == 1));
        Chat image = thread(me + "_" + other).get(0);
        assertEquals("2", image.getType());
        assertEquals("1", image.getIsUpload());
        assertTrue(new File(Uri.parse(image.getThumb_path()).getPath()).isFile());
        // The sent copy is kept under Method.IMAGE_SENT, named after the message time stamp plus
        // ".jpg".
        File kept = new File(Method.IMAGE_SENT, image.getTime_stamp() + ".jpg");
        assertTrue(kept.isFile());
        View imageRow = row(list, 0);
        // Photo rows reuse the right-hand media layout, which is why the image row is checked
        // through ll_video_right.
        assertEquals(View.VISIBLE, imageRow.findViewById(R.id.ll_video_right).getVisibility());
        assertEquals("Unread", ((TextView) imageRow.findViewById(R.id.tv_read_video_right)).getText().toString());
        // Opening a sent photo goes to VideoPlay as well, with media_type "image".
        imageRow.findViewById(R.id.ll_video_right).performClick();
        assertVideoPlay(chat, "sent", image.getTime_stamp(), "image");

        AppTestSupport.click(chat.findViewById(R.id.video));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view_video).getVisibility());
        AppTestSupport.click(chat.findViewById(R.id.video_gallery));
        Intent videoPick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("video/*", videoPick.getType());
        File clip = new File(app.getExternalFilesDir(null), "clip.mp4");
        byte[] bytes = new byte[4096];
        Arrays.fill(bytes, (byte) 7);
        Files.write(clip.toPath(), bytes);
        String path = clip.getAbsolutePath();
        // Robolectric's retriever answers only for registered paths: 64x48 pixels, 2000 ms long,
        // with a 64x48 frame at 1000000 µs, which is 1 s and the middle of the clip.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, solid(64, 48));
        shadowOf(chat).receiveResult(videoPick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertTrue(AppTestSupport.waitFor(() -> thread(me + "_" + other).size() == 2 && list.getAdapter().getItemCount() == 2));
        Chat video = thread(me + "_" + other).get(1);
        assertEquals("3", video.getType());
        // The video field holds a file Uri; its path is read back and compared with the original
        // bytes.
        assertArrayEquals(bytes, Files.readAllBytes(new File(Uri.parse(video.getVideo()).getPath()).toPath()));
        assertNotNull(BitmapFactory.decodeFile(Uri.parse(video.getThumb_path()).getPath()));
        assertTrue(new File(Method.VIDEODIRECTORY_SENT, video.getTime_stamp() + ".mp4").isFile());
        View videoRow = row(list, 1);
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.ll_play_right).getVisibility());
        videoRow.findViewById(R.id.ll_video_right).performClick();
        assertVideoPlay(chat, "sent", video.getTime_stamp(), "video");

        // Opening the chat with the roles swapped shows the receiver's view of the same two
        // messages.
        Activity theirs = openChat(other, me);
        RecyclerView theirList = theirs.findViewById(R.id.message_list);
        assertTrue(AppTestSupport.waitFor(() -> theirList.getAdapter().getItemCount() == 2));
        View received = row(theirList, 1);
        // The received video has no local file yet, so its row offers the download control.
        assertEquals(View.VISIBLE, received.findViewById(R.id.ll_download).getVisibility());
        received.findViewById(R.id.ll_video_left).performClick();
        // Clicking the row starts DownloadService instead of playback; the intent is then handed
        // to handle.
        Intent download = shadowOf(theirs).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        handle(Robolectric.buildService(DownloadService.class, download).create().get(), download);
        File fetched = new File(Method.VIDEODIRECTORY_RECIEVED, video.getTime_stamp() + ".mp4");
        // Done only when the fetched file has all 4096 bytes and the row has switched to the play
        // control.
        assertTrue(AppTestSupport.waitFor(() -> fetched.length() == bytes.length
                && row(theirList, 1).findViewById(R.id.ll_play).getVisibility() == View.VISIBLE));
        row(theirList, 1).findViewById(R.id.ll_video_left).performClick();
        // Received media is opened with type "recieved", the value the activity sends for that
        // case.
        assertVideoPlay(theirs, "recieved", video.getTime_stamp(), "video");
    }

    @Test
    public void j11_placeSentAsMapRowThatOpensMaps() {
        Activity chat = openChat(me, other);
        RecyclerView list = chat.findViewById(R.id.message_list);
        AppTestSupport.click(chat.findViewById(R.id.location));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PlacePickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker activity is built from the very intent the chat started, so its result
        // matches that request.
        Activity picker = Robolectric.buildActivity(PlacePickerActivity.class, pick).setup().get();
        byText(picker.getWindow().getDecorView(), "Use current location").performClick();
        Intent place = shadowOf(picker).getResultIntent();
        // The picker's own result code and intent are forwarded, not a fixed RESULT_OK.
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), place);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        Chat sent = thread(me + "_" + other).get(0);
        assertEquals("4", sent.getType());
        assertEquals(place.getStringExtra("address"), sent.getAddress());
        // Placing a place also writes it to the receiver's thread under other_me.
        assertEquals("4", thread(other + "_" + me).get(0).getType());
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_right_location).getVisibility());
        WebView map = row.findViewById(R.id.from_webView);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The static map is centred on the coordinates given in openChat, where -74.0060 appears
        // as -74.006.
        assertTrue(shadowOf(map).getLastLoadedUrl().contains("staticmap?center=40.7128,-74.006&"));
        // Clears earlier started activities so the next read sees only what the tap starts.
        shadowOf(chat).clearNextStartedActivities();
        // A down and an up at (5,5) make one tap on the map WebView.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent maps = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The maps link uses the same coordinates and puts the URI-encoded address in parentheses
        // as the label.
        assertEquals("http://maps.google.com/maps?q=40.7128,-74.006(" + Uri.encode(sent.getAddress()) + ")&iwloc=A&hl=es",
                maps.getDataString());
        // One tap must start exactly one activity.
        assertNull(shadowOf(chat).getNextStartedActivity());
        Activity theirs = openChat(other, me);
        // The receiver's row shows the place in to_webView, and a tap there must open the same
        // maps link.
        WebView received = row(theirs.findViewById(R.id.message_list), 0).findViewById(R.id.to_webView);
        received.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        received.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(maps.getDataString(), shadowOf(theirs).getNextStartedActivity().getDataString());
        assertNull(shadowOf(theirs).getNextStartedActivity());
    }

    /**
     * A photo gets a row as soon as cropping ends, before SaveService runs; after the upload is
     * stored the list must still hold that one row.
     */
    @Test
    public void rule_uploadedPhotoReplacesItsPlaceholder() throws Exception {
        Activity chat = openChat(me, other);
        RecyclerView list = chat.findViewById(R.id.message_list);
        AppTestSupport.click(chat.findViewById(R.id.pick_image));
        AppTestSupport.click(chat.findViewById(R.id.camera));
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to this content Uri; the test checks it and then writes the
        // picture itself.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.app.fantasyfindrapp.provider/external/temp.png", output.toString());
        // A JPEG is written to temp.png in external storage, the file the camera would have
        // filled; the extension does not change the content.
        jpeg(new File(Environment.getExternalStorageDirectory(), "temp.png"));
        // A camera result carries no data intent here, just RESULT_OK.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        crop(chat);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_video_right).getVisibility());
        runSaveService(chat);
        assertTrue(AppTestSupport.waitFor(() -> thread(me + "_" + other).size() == 1));
        // Gives late database updates time to arrive before the row count is checked again.
        AppTestSupport.settle(200);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_video_right).getVisibility());
    }

    @Test
    public void rule_waitDialogEndsWhenAPhotoOrVideoSendStops() throws Exception {
        Activity chat = openChat(me, other);
        // The private "dialog" field is read by reflection to watch the wait dialog directly.
        ProgressDialog wait = ReflectionHelpers.getField(chat, "dialog");
        AppTestSupport.click(chat.findViewById(R.id.line2));
        AppTestSupport.click(chat.findViewById(R.id.gallery));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().setData(Uri.fromFile(jpeg(new File(app.getExternalFilesDir(null), "gallery.jpg"))));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, picked);
        // The wait dialog is already up while the crop is pending.
        assertTrue(wait.isShowing());
        // Cancelling the crop must close it.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(wait.isShowing());

        AppTestSupport.click(chat.findViewById(R.id.gallery));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        // Deleting the cropper's output file before passing on its result makes the save fail.
        assertTrue(new File(shadowOf(cropper).getResultIntent().getStringExtra("image-path")).delete());
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The failure surfaces as a toast beginning with "Failed", and the dialog must be closed
        // afterwards.
        assertTrue(AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed")));
        assertFalse(wait.isShowing());

        File clip = new File(app.getExternalFilesDir(null), "clip.mp4");
        // A 4096-byte clip with no registered metadata; picking it must not leave the wait dialog
        // open.
        Files.write(clip.toPath(), new byte[4096]);
        AppTestSupport.click(chat.findViewById(R.id.video_gallery));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(clip)));
        assertFalse(wait.isShowing());

        // Now the clip has metadata, so the same pick goes on to the compression step, shown by
        // the "progressDialog" field.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1000000, solid(64, 48));
        AppTestSupport.click(chat.findViewById(R.id.video_gallery));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(clip)));
        ProgressDialog compressing = ReflectionHelpers.getField(chat, "progressDialog");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time for up to 10 s until the compression dialog closes,
        // sleeping 10 ms when idle so background work can post its next task.
        for (long end = System.currentTimeMillis() + 10000; compressing.isShowing() && System.currentTimeMillis() < end; ) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        assertFalse(compressing.isShowing());
        // Deleting every compressed output makes the send that follows fail.
        for (File compressed : new File(Method.VIDEODIRECTORY_SENT).listFiles()) {
            assertTrue(compressed.delete());
        }
        assertTrue(AppTestSupport.waitFor(() -> !wait.isShowing()));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed"));
        // A failed video send stores nothing in the sender's thread.
        assertEquals(0, thread(me + "_" + other).size());
    }

    @Test
    public void rule_receivedVideoWithoutMediaFolderFailsOpenly() throws Exception {
        File clip = new File(app.getExternalFilesDir(null), "clip.mp4");
        Files.write(clip.toPath(), new byte[1024]);
        // A type "3" message from other to me carrying the clip's file Uri, stored before the chat
        // opens so it loads as a received row.
        Chat video = new Chat(other, me, "Video", "", System.currentTimeMillis(), "3", "", "0", Uri.fromFile(clip).toString(), "", "", "");
        FirebaseDatabase.getInstance().getReference(Constant.NODE_MESSAGE).child(me + "_" + other).push().setValue(video);
        Activity chat = openChat(me, other);
        RecyclerView list = chat.findViewById(R.id.message_list);
        // Removing the received-video folder leaves the download nowhere to write; File.delete
        // returns true here only because the folder exists and is empty.
        assertTrue(new File(Method.VIDEODIRECTORY_RECIEVED).delete());
        View row = row(list, 0);
        row.findViewById(R.id.ll_video_left).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.progress_download).getVisibility());
        Intent download = shadowOf(chat).getNextStartedService();
        handle(Robolectric.buildService(DownloadService.class, download).create().get(), download);
        // The failure must show the server_error string as a toast.
        assertTrue(AppTestSupport.waitFor(() -> app.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast())));
        // After the failure the spinner is hidden and the download control is back, so the user
        // can try again.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.progress_download).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_download).getVisibility());
    }

    /**
     * Registers the device at fixed coordinates, stores the device id as the current user, and
     * writes a chat entry for each direction. It then builds the chat activity through setup and
     * lets it settle 200 ms before returning.
     */
    private Activity openChat(String mine, String theirs) {
        AppTestSupport.device(mine, 40.7128, -74.0060);
        new PrefsHelper(app).savePref(Constant.DEVICE_ID, mine);
        long now = System.currentTimeMillis();
        DatabaseReference chats = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);
        // Each user gets an entry for the other, one under each user's node, with the same
        // timestamp.
        chats.child(mine).child(theirs).setValue(new Users(theirs, theirs, "1", "", now, "", "0", "0", now));
        chats.child(theirs).child(mine).setValue(new Users(mine, mine, "1", "", now, "", "0", "0", now));
        Intent intent = new Intent(app, ChatMessageActivity.class)
                .putExtra("myId", mine).putExtra("otherId", theirs).putExtra("back", "kk");
        // setup takes the activity through create, start and resume, so its views and listeners
        // exist on return.
        Activity activity = Robolectric.buildActivity(ChatMessageActivity.class, intent).setup().get();
        AppTestSupport.settle(200);
        return activity;
    }

    /**
     * Takes the chat's pending crop request, runs CropImage on it and returns the cropper's result
     * to the chat.
     */
    private void crop(Activity chat) {
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        // The cropper must finish with RESULT_OK during setup, or the chat would get no image.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    /**
     * Runs the SaveService request the chat just started, then waits until the kept copy, named by
     * the "name" extra, is as long as the source file named by the "uri" extra.
     */
    private void runSaveService(Activity chat) {
        Intent save = shadowOf(chat).getNextStartedService();
        assertEquals(SaveService.class.getName(), save.getComponent().getClassName());
        handle(Robolectric.buildService(SaveService.class, save).create().get(), save);
        File kept = new File(Method.IMAGE_SENT, save.getStringExtra("name") + ".jpg");
        assertTrue(AppTestSupport.waitFor(() -> kept.length() == new File(save.getStringExtra("uri")).length()));
    }

    /** Robolectric's ResultReceiver answers on the sending thread, so the service's work runs on the main one. */
    private static void handle(Object service, Intent intent) {
        // The call names Intent as the parameter type so reflection picks onHandleIntent(Intent),
        // which runs at once instead of through the service's normal start path.
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
    }

    /**
     * Checks that the next started activity is VideoPlay with the given type, name and media type
     * and status "avail". It then builds that activity and checks that the matching view is shown.
     */
    private static void assertVideoPlay(Activity from, String type, String name, String mediaType) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoPlay.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("type"));
        assertEquals(name, next.getStringExtra("name"));
        assertEquals(mediaType, next.getStringExtra("media_type"));
        assertEquals("avail", next.getStringExtra("status"));
        Activity play = Robolectric.buildActivity(VideoPlay.class, next).setup().get();
        // Only "video" selects the video view; any other media type expects the image view.
        int shown = "video".equals(mediaType) ? R.id.video : R.id.image;
        assertEquals(View.VISIBLE, play.findViewById(shown).getVisibility());
    }

    /**
     * Reads a thread once and returns its messages in the order the snapshot lists the children.
     */
    private static List<Chat> thread(String name) {
        List<Chat> out = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag, since captured locals must
        // be effectively final.
        boolean[] done = {false};
        FirebaseDatabase.getInstance().getReference(Constant.NODE_MESSAGE).child(name)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) {
                            out.add(child.getValue(Chat.class));
                        }
                        done[0] = true;
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled read also sets the flag, so the caller gets an empty or
                        // partial list instead of waiting.
                        done[0] = true;
                    }
                });
        // The result of waitFor is not checked; the list is returned however far the read got.
        AppTestSupport.waitFor(() -> done[0]);
        return out;
    }

    /**
     * Measures and lays the list out at an exact 720x6000 so the rows are bound and have view
     * holders. Without this layout, findViewHolderForAdapterPosition would find no holder for the
     * position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches the view tree depth first in child order and returns the first TextView whose text
     * matches exactly, or null if there is none.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A solid magenta ARGB_8888 bitmap, used both as the fake video frame and as the picture for
     * JPEGs.
     */
    private static Bitmap solid(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        return bitmap;
    }

    /**
     * Writes an 80x60 JPEG at quality 90 to the given path and returns the same File;
     * try-with-resources closes the stream before any reader sees the file.
     */
    private static File jpeg(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(80, 60).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
