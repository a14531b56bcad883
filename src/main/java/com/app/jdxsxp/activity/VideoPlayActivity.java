/*
 * Reads the video address and title from the intent, puts the title in the toolbar and plays the
 * video in a VideoView with a standard MediaController for pause and seek.
 */
package com.app.jdxsxp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jdxsxp.R;

/**
 * Plays the remote video of "vedio_url" (key spelled as the callers spell it) under the title
 * "vedio_title".
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        String url = getIntent().getStringExtra("vedio_url");
        String title = getIntent().getStringExtra("vedio_title");
        TextView tv = findViewById(R.id.tool_bar_title);
        tv.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        // start can be called straight after setVideoURI; VideoView begins playback once
        // preparation finishes.
        videoView.start();
    }
}
