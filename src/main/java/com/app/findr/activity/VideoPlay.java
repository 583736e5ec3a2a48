package com.app.findr.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.methods.Method;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a chat photo or plays a chat video full screen. With status "avail" the extra name is the
 * time stamp of a local copy in the sent or received folder; with "notavail" it is the media path
 * or URL itself.
 */
public class VideoPlay extends AppCompatActivity {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.video)
    FullScreenVideoView video;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);

        boolean sent = "sent".equals(getIntent().getStringExtra("type"));
        String name = getIntent().getStringExtra("name");
        boolean avail = "avail".equals(getIntent().getStringExtra("status"));

        if ("video".equals(getIntent().getStringExtra("media_type"))) {
            String path = avail ? (sent ? Method.VIDEODIRECTORY_SENT : Method.VIDEODIRECTORY_RECIEVED) + "/" + name + ".mp4" : name;
            video.setVisibility(View.VISIBLE);
            video.setMediaController(new MediaController(this));
            video.setVideoPath(path);
            video.start();
        } else {
            image.setVisibility(View.VISIBLE);
            if (avail) {
                Glide.with(this).load(new File((sent ? Method.IMAGE_SENT : Method.IMAGE_RECIEVED) + "/" + name + ".jpg")).into(image);
            } else {
                Glide.with(this).load(name).into(image);
            }
        }
    }
}
