package com.norvirex.norvirex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norvirex.jcc.R;

/**
 * Plays a match's YouTube live stream or recording (extra "extra_video_id": a video id, or the
 * stream's whole address) in the YouTube embed player.
 */
public class VideoYouTubePlayerActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_youtube_player);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        String video = getIntent().getStringExtra("extra_video_id");
        webView.loadUrl(video.startsWith("http") ? video : getString(R.string.youtube_embed_url, video));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
