/*
 * Plays a video from a url with a VideoView and the platform MediaController. The prepared
 * listener is attached before the url is set. Once the player is prepared, the spinner hides and
 * playback starts on its own.
 */
package com.norvirex.norvirex;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.norvirex.jcc.R;

/**
 * Plays a match or tournament video from its url (extra "extra_video_url") with the platform
 * player and its controls.
 */
public class VideoStreamingActivity extends AppCompatActivity {
    VideoView videoView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_streaming);
        videoView = (VideoView) findViewById(R.id.videoView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        MediaController controller = new MediaController(this);
        // Anchoring places the playback controls over the video view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });
        // Setting the uri starts preparation, which ends in the prepared listener above.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("extra_video_url")));
    }
}
