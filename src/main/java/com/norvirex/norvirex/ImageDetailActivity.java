package com.norvirex.norvirex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen viewer for one picture whose URL comes in the "userPicUrl" extra.
 */
public class ImageDetailActivity extends AppCompatActivity {
    PhotoView previewImage;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view);
        progressBar=(ProgressBar)findViewById(R.id.progress);

        previewImage = (PhotoView)
                findViewById(R.id.iv_preview_image);

        // getExtras() is read without a null check, so the activity must be started with at least
        // one extra; a missing or empty URL falls to the default image.
        String userPicUrl = getIntent().getExtras().getString("userPicUrl","");
        // Without a picture URL the default image is shown
        if (AppUtils.isEmptyString(userPicUrl)) {
            previewImage.setImageResource(R.drawable.about);
            // The spinner is hidden here only; when the URL is loaded, nothing in this class hides
            // it.
            progressBar.setVisibility(View.GONE);
        } else {
            GlideHelper.with(this)
                    .load(userPicUrl)
                    .into(  previewImage);
        }

    }
}
