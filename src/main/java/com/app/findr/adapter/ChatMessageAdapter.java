/*
 * Fills each row of a chat list with one message, drawn on the right when the sender equals myId
 * and on the left otherwise. Each bind first hides every content section, then shows the one that
 * fits the message type: the code treats 1 as text, 2 as an image, 3 as a video and 4 as a
 * location drawn as a static map in a WebView. Pictures come from local files when the private
 * folder checks find them, or else from stored thumbnail paths. A date header shows only when a
 * row's day differs from the row above, and taps on media or maps go to ChatMessageActivity or to
 * a maps intent.
 */
package com.app.findr.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.activity.ChatMessageActivity;
import com.app.findr.methods.Method;
import com.app.findr.model.database.Chat;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {
    /**
     * Messages are shown in list order and held by reference, so changes the caller makes to this
     * list are what later binds read.
     */
    ArrayList<Chat> data;
    /**
     * Compared with each message's sender to choose between the right-hand and left-hand layout.
     */
    String myId;
    /**
     * Used to inflate rows and load images, and cast to ChatMessageActivity by the click
     * listeners, so it must be that activity.
     */
    private Context mContext;
    String previousDate;

    public ChatMessageAdapter(Context mContext, String myId, ArrayList<Chat> data) {
        this.data = data;
        this.mContext = mContext;
        this.myId = myId;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int poaition) {
        // Holders are recycled, so every section is hidden before the branches below show only
        // what this message needs; without this a reused row would keep the previous message's
        // views.
        holder.linearOut.setVisibility(View.GONE);
        holder.ll_video_right.setVisibility(View.GONE);
        holder.linearIn.setVisibility(View.GONE);
        holder.ll_video_left.setVisibility(View.GONE);
        holder.linear_right_location.setVisibility(View.GONE);
        holder.to_webView.setVisibility(View.GONE);
        holder.from_webView.setVisibility(View.GONE);
        // Also clears the download spinner that an earlier tap on a received item may have shown
        // in this holder.
        holder.progress_download.setVisibility(View.GONE);

        if (data.get(poaition).getFrom_user().equals(myId)) {
            //from
            if (data.get(poaition).getIs_read().equals("1")) {
                // Any is_read value other than "1" counts as unread. All three right-hand status
                // labels get the same text, whichever section ends up visible.
                holder.tv_read.setText("Read");
                holder.tv_read_video_right.setText("Read");
                holder.tv_read_location_right.setText("Read");
            } else {
                holder.tv_read.setText("Unread");
                holder.tv_read_video_right.setText("Unread");
                holder.tv_read_location_right.setText("Unread");
            }
            if (data.get(poaition).getType().equals("1")) {
                holder.linearOut.setVisibility(View.VISIBLE);
                holder.ll_video_right.setVisibility(View.GONE);
                holder.linear_right_location.setVisibility(View.GONE);
                holder.from_webView.setVisibility(View.GONE);
                holder.from_message.setText(data.get(poaition).getMessage());
            } else if (data.get(poaition).getType().equals("3")) {
                holder.linearOut.setVisibility(View.GONE);
                holder.ll_video_right.setVisibility(View.VISIBLE);
                holder.linear_right_location.setVisibility(View.GONE);
                holder.linearIn.setVisibility(View.GONE);
                holder.from_webView.setVisibility(View.GONE);
                try {
                    // With isUpload "1", the thumbnail is cut from <timestamp>.mp4 in the sent
                    // folder when that file exists, or else loaded from thumb_path. Any other
                    // isUpload value loads localthumbPath instead.
                    if (data.get(poaition).getIsUpload().equals("1")) {
                        if (isExist(data.get(poaition).getTime_stamp())) {
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(Method.VIDEODIRECTORY_SENT + "/"
                                    + data.get(poaition).getTime_stamp() + ".mp4", MediaStore.Images.Thumbnails.MINI_KIND);
                            holder.from_image.setImageBitmap(bitmap);
                        } else {
                            Picasso.with(mContext.getApplicationContext()).load(data.get(poaition).getThumb_path())
                                    .placeholder(R.drawable.video_placeholder).error(mContext.getResources().getDrawable(R.drawable.icon))
                                    .into(holder.from_image);
                        }
                    } else {
                        Picasso.with(mContext.getApplicationContext()).load(data.get(poaition).getLocalthumbPath())
                                .placeholder(R.drawable.video_placeholder).error(mContext.getResources().getDrawable(R.drawable.icon))
                                .into(holder.from_image);
                    }
                } catch (Exception e) {
                    // Any exception above, such as a null field, leaves the placeholder image
                    // rather than failing the bind.
                    holder.from_image.setImageResource(R.drawable.video_placeholder);
                }
                // The play overlay shows only when the local sent file exists, using the same
                // check that chose the thumbnail.
                if (isExist(data.get(poaition).getTime_stamp())) {
                    holder.ll_play_right.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_play_right.setVisibility(View.GONE);
                }
            } else if (data.get(poaition).getType().equals("2")) {
                // Images reuse the right-hand video section and its ImageView, with the play
                // overlay hidden.
                holder.linearOut.setVisibility(View.GONE);
                holder.ll_video_right.setVisibility(View.VISIBLE);
                holder.ll_play_right.setVisibility(View.GONE);
                holder.linearIn.setVisibility(View.GONE);
                holder.linear_right_location.setVisibility(View.GONE);
                holder.from_webView.setVisibility(View.GONE);
                try {
                    if (data.get(poaition).getIsUpload().equals("1")) {
                        // With isUpload "1", the image is read from <timestamp>.jpg in the sent
                        // image folder, otherwise from localthumbPath; a load error shows the app
                        // icon.
                        Picasso.with(mContext.getApplicationContext()).load(new File(Method.IMAGE_SENT + "/" + data.get(poaition).getTime_stamp() + ".jpg"))
                                .placeholder(R.drawable.dummy_noimage).error(mContext.getResources().getDrawable(R.drawable.icon))
                                .into(holder.from_image);
                    } else {
                        Picasso.with(mContext.getApplicationContext()).load(data.get(poaition).getLocalthumbPath())
                                .placeholder(R.drawable.dummy_noimage).error(mContext.getResources().getDrawable(R.drawable.icon))
                                .into(holder.from_image);
                    }

                } catch (Exception e) {

                }
            } else if (data.get(poaition).getType().equals("4")) {
                holder.linearOut.setVisibility(View.GONE);
                holder.ll_video_right.setVisibility(View.GONE);
                holder.linear_right_location.setVisibility(View.VISIBLE);
                holder.from_webView.setVisibility(View.VISIBLE);
                // Static map centred on the message coordinates at zoom 14 and 250x150 pixels,
                // with a red marker on the same point, shown in the right-hand WebView.
                String url = "https://maps.googleapis.com/maps/api/staticmap?center=" + data.get(poaition).getLatitude() + "," + data.get(poaition).getLongitude() + "&zoom=14&size=250x150&markers=color:red|" + data.get(poaition).getLatitude() + "," + data.get(poaition).getLongitude() + "&key=%20YOUR_GOOGLE_MAPS_API_KEY";

                holder.from_webView.loadUrl(url);
            }

        } else {
            // Received side: same type codes as above, drawn with the left-hand views; text needs
            // only the incoming bubble.
            if (data.get(poaition).getType().equals("1")) {
                holder.linearIn.setVisibility(View.VISIBLE);
                holder.ll_video_left.setVisibility(View.GONE);
                holder.to_message.setText(data.get(poaition).getMessage());
                holder.to_webView.setVisibility(View.GONE);
            } else if (data.get(poaition).getType().equals("3")) {
                holder.linearIn.setVisibility(View.GONE);
                holder.ll_video_left.setVisibility(View.VISIBLE);
                holder.to_webView.setVisibility(View.GONE);
                // A received video already stored as <timestamp>.mp4 in the received folder shows
                // the play button; otherwise the download button shows.
                if (isDownload(data.get(poaition).getTime_stamp())) {
                    holder.ll_play.setVisibility(View.VISIBLE);
                    holder.ll_download.setVisibility(View.GONE);
                } else {
                    holder.ll_play.setVisibility(View.GONE);
                    holder.ll_download.setVisibility(View.VISIBLE);
                }

                // The same check picks the picture: the local video file through Glide when it is
                // present, otherwise the remote thumb_path through Picasso.
                if (isDownload(data.get(poaition).getTime_stamp())) {
                    Glide.with(mContext.getApplicationContext())
                            .load(new File(Method.VIDEODIRECTORY_RECIEVED + "/" + data.get(poaition).getTime_stamp() + ".mp4"))
                            .placeholder(R.drawable.video_placeholder).error(mContext.getResources().getDrawable(R.drawable.icon))
                            .into(holder.to_image);
                } else {
                    try {
                        Picasso.with(mContext.getApplicationContext())
                                .load(data.get(poaition).getThumb_path())
                                .placeholder(R.drawable.video_placeholder)
                                .error(mContext.getResources().getDrawable(R.drawable.icon))
                                .into(holder.to_image);
                    } catch (Exception e) {
                    }
                }

            } else if (data.get(poaition).getType().equals("2")) {
                holder.linearIn.setVisibility(View.GONE);
                holder.ll_video_left.setVisibility(View.VISIBLE);
                holder.to_webView.setVisibility(View.GONE);
                try {
                    // A received image saved as <timestamp>.jpg in the received image folder is
                    // loaded from disk; otherwise thumb_path is fetched.
                    if (isImageExist(data.get(poaition).getTime_stamp())) {
                        Glide.with(mContext.getApplicationContext())
                                .load(new File(Method.IMAGE_RECIEVED + "/" + data.get(poaition).getTime_stamp() + ".jpg"))
                                .placeholder(R.drawable.dummy_noimage).error(mContext.getResources().getDrawable(R.drawable.icon))
                                .into(holder.to_image);
                    } else {
                        Picasso.with(mContext.getApplicationContext()).load(data.get(poaition).getThumb_path())
                                .placeholder(R.drawable.dummy_noimage).error(mContext.getResources().getDrawable(R.drawable.icon))
                                .into(holder.to_image);
                    }


                } catch (Exception e) {

                }

            } else if (data.get(poaition).getType().equals("4")) {
                holder.linearIn.setVisibility(View.GONE);
                holder.ll_video_left.setVisibility(View.GONE);
                holder.to_webView.setVisibility(View.VISIBLE);

                // Same static map URL as on the sent side, shown in the left-hand WebView.
                String url = "https://maps.googleapis.com/maps/api/staticmap?center=" + data.get(poaition).getLatitude() + "," + data.get(poaition).getLongitude() + "&zoom=14&size=250x150&markers=color:red|" + data.get(poaition).getLatitude() + "," + data.get(poaition).getLongitude() + "&key=%20YOUR_GOOGLE_MAPS_API_KEY";

                holder.to_webView.loadUrl(url);

            }
        }


        // time_stamp must parse as a number: a null or non-numeric value makes parseDouble throw,
        // and the whole bind fails.
        String time = data.get(poaition).getTime_stamp();

        // The cast drops any fraction, so "1500000000.75" becomes 1500000000 before it is turned
        // into a date string.
        long timestamp = (long) Double.parseDouble(time);

        String newdate = Method.getDate(timestamp);
        // The first row has no row above it, so its header always shows.
        if (poaition == 0) {
            this.previousDate = null;
        } else {
            String previousTime = data.get(poaition - 1).getTime_stamp();
            long previousTimestamp = (long) Double.parseDouble(previousTime);
            // previousDate is an instance field, yet it is reset on every bind, so it carries no state
            // from one row to the next.
            this.previousDate = Method.getDate(previousTimestamp);
        }

        // Rows compare date strings, ignoring case. If rows 4 and 5 fall on the same day, row 5
        // hides its header. A row whose day differs from the row above shows "Today" when its day
        // equals Method.currentDate(), and the formatted date otherwise.
        if (previousDate != null && newdate.equalsIgnoreCase(previousDate)) {
            holder.date.setVisibility(View.GONE);
        } else {

            String currentDate = Method.currentDate();
            String msgDate = Method.getDate((long) Double.parseDouble(data.get(poaition).getTime_stamp()));

            if (currentDate.equalsIgnoreCase(msgDate)) {
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText("Today");
            } else {
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(Method.getDate((long) Double.parseDouble(data.get(poaition).getTime_stamp())));
            }
        }
        // Listeners are replaced on every bind, so a recycled holder acts on the position it was
        // last bound to. A tap on the right-hand media section asks the activity to show that item
        // as sent.
        holder.ll_video_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatMessageActivity) mContext).showContent(poaition, data.get(poaition).getType(), "sent");
            }
        });
        // The spinner shows only when no <timestamp>.mp4 exists in the received folder; both
        // branches make the same showContent call. The check looks only for the .mp4 name, so
        // received images also show the spinner.
        holder.ll_video_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDownload(data.get(poaition).getTime_stamp())) {
                    holder.progress_download.setVisibility(View.VISIBLE);
                    ((ChatMessageActivity) mContext).showContent(poaition, data.get(poaition).getType(), "recieved");
                } else {
                    ((ChatMessageActivity) mContext).showContent(poaition, data.get(poaition).getType(), "recieved");

                }
            }
        });

        holder.to_webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only UP fires the intent, so one tap starts the map activity once.
                // Returning false lets the WebView still get the touch.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Double lat = Double.valueOf(data.get(poaition).getLatitude());
                        Double lng = Double.valueOf(data.get(poaition).getLongitude());
                        String des = data.get(poaition).getAddress();
                        // The address is URL-encoded and placed in parentheses after lat,lng as
                        // the pin label. Double.valueOf throws if either coordinate is not
                        // numeric.
                        String map = "http://maps.google.com/maps?q=" + lat + "," + lng + "(" + Uri.encode(des) + ")&iwloc=A&hl=es";
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
                        mContext.startActivity(intent);
                        break;
                }
                return false;
            }
        });

        // Same handling for the right-hand map: lifting the finger opens the location in a maps
        // viewer, and the touch is not consumed.
        holder.from_webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        Double lat = Double.valueOf(data.get(poaition).getLatitude());
                        Double lng = Double.valueOf(data.get(poaition).getLongitude());
                        String des = data.get(poaition).getAddress();
                        String map = "http://maps.google.com/maps?q=" + lat + "," + lng + "(" + Uri.encode(des) + ")&iwloc=A&hl=es";
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
                        mContext.startActivity(intent);
                        break;
                }
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per message; the size is read from the live list on each call.
        return data.size();
    }

    @Override
    public ChatMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every message uses the one row layout, and onBindViewHolder switches its sections on and
        // off.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_message, parent, false);

        return new ViewHolder(view);
    }


    /**
     * Holds the row's views. ButterKnife.bind looks them up once when the holder is built, so
     * binds only toggle and fill them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.to_webView)
        WebView to_webView;
        @BindView(R.id.from_webView)
        WebView from_webView;
        @BindView(R.id.linear_right_location)
        LinearLayout linear_right_location;
        @BindView(R.id.linearIn)
        LinearLayout linearIn;
        @BindView(R.id.linearOut)
        LinearLayout linearOut;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.to_message)
        TextView to_message;
        @BindView(R.id.from_message)
        TextView from_message;
        @BindView(R.id.tv_read)
        TextView tv_read;

        @BindView(R.id.from_image)
        ImageView from_image;
        @BindView(R.id.to_image)
        ImageView to_image;
        @BindView(R.id.ll_download)
        LinearLayout ll_download;
        @BindView(R.id.ll_play)
        LinearLayout ll_play;
        @BindView(R.id.tv_read_video_right)
        TextView tv_read_video_right;
        @BindView(R.id.tv_read_location_right)
        TextView tv_read_location_right;
        @BindView(R.id.ll_play_right)
        LinearLayout ll_play_right;
        @BindView(R.id.ll_video_left)
        LinearLayout ll_video_left;
        @BindView(R.id.ll_video_right)
        LinearLayout ll_video_right;
        @BindView(R.id.progress_download)
        ProgressBar progress_download;
        @BindView(R.id.progress_upload)
        ProgressBar progress_upload;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Matches by file name, so <timestamp>.mp4 must sit directly in the received folder. listFiles
     * returns null when the folder is missing or unreadable, which counts as not downloaded.
     */
    private boolean isDownload(String timestamp) {
        String targetpath = Method.VIDEODIRECTORY_RECIEVED;
        Log.d("Files", "Path: " + targetpath);
        File f = new File(targetpath);
        File file[] = f.listFiles();
        if (file == null) {
            return false;
        }
        ArrayList<String> thumbFileList = new ArrayList<>();
        // Only bare file names are compared, so a match must sit directly in the folder. The
        // folder is listed again on every call, and binds call these checks more than once per
        // row.
        for (File aFile : file) {
            thumbFileList.add(aFile.getName());
        }

        return thumbFileList.contains(timestamp + ".mp4");
    }

    /**
     * Same check against the sent video folder; a missing folder likewise gives false.
     */
    private boolean isExist(String timestamp) {
        String targetpath = Method.VIDEODIRECTORY_SENT;
        Log.d("Files", "Path: " + targetpath);
        File f = new File(targetpath);
        File file[] = f.listFiles();
        if (file == null) {
            return false;
        }
        ArrayList<String> thumbFileList = new ArrayList<>();
        for (File aFile : file) {
            thumbFileList.add(aFile.getName());
        }

        return thumbFileList.contains(timestamp + ".mp4");
    }


    /**
     * Checks for <timestamp>.jpg in the received image folder; a missing folder gives false.
     */
    private boolean isImageExist(String timestamp) {
        String targetpath = Method.IMAGE_RECIEVED;
        File f = new File(targetpath);
        File file[] = f.listFiles();
        if (file == null) {
            return false;
        }
        ArrayList<String> thumbFileList = new ArrayList<>();
        for (File aFile : file) {
            thumbFileList.add(aFile.getName());
        }

        return thumbFileList.contains(timestamp + ".jpg");
    }
}
