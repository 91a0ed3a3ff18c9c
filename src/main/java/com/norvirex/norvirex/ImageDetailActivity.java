/*
 * Shows one zoomable picture whose URL comes from the launching intent's "userPicUrl" extra. When
 * that URL is empty, a bundled drawable is shown at once. Otherwise GlideHelper loads the URL into
 * the PhotoView while the progress bar spins, and a request listener hides the spinner when the
 * load ends either way.
 */
package com.norvirex.norvirex;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;

import uk.co.senab.photoview.PhotoView;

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

        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle; the "" default only covers a missing key inside that bundle.
        String userPicUrl = getIntent().getExtras().getString("userPicUrl","");
        // Without a picture URL the default image is shown
        if (AppUtils.isEmptyString(userPicUrl)) {
            previewImage.setImageResource(R.drawable.about);
            progressBar.setVisibility(View.GONE);
        } else {
            // The spinner is hidden once the picture has loaded or failed to load.
            GlideHelper.with(this)
                    .load(userPicUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false leaves Glide's normal failure handling in place
                            // instead of marking the event as handled by this listener.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on to set the loaded drawable into
                            // previewImage; returning true would stop it from being displayed.
                            return false;
                        }
                    })
                    .into(  previewImage);
        }

    }
}
