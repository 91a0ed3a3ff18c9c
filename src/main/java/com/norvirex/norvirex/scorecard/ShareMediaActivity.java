/*
 * Gets one image from the camera or the gallery through ImagePicker, previews it and uploads it to
 * the match named by the "match_id" extra. The screen closes when the upload succeeds and stays
 * open with a toast when it fails. Activity results and saved state are passed to the picker. The
 * activity serves as its own upload callback but ignores the progress updates.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.ImagePicker;
import com.norvirex.android.view.Button;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;

import java.io.File;

/**
 * Takes or picks a photo of the match and uploads it to the match's media.
 */
public class ShareMediaActivity extends AppCompatActivity implements ImagePicker.ImagePickerListener, ProgressRequestBody.UploadCallbacks {

    /**
     * 0 when the extra is missing.
     */
    private int matchId;
    private ImagePicker imagePicker;
    private ImageView ivPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_media);
        setTitle(getString(R.string.title_share_media));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        matchId = getIntent().getIntExtra("match_id", 0);
        imagePicker = new ImagePicker(this);
        imagePicker.setOutputSize(1000, 1000);
        imagePicker.setImagePickerListener(this);
        // On a first launch savedInstanceState is null; after recreation it holds what
        // onSaveInstanceState stored through saveState.
        imagePicker.restoreState(savedInstanceState);
        ivPreview = (ImageView) findViewById(R.id.ivPreview);

        ((Button) findViewById(R.id.btnCamera)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.startCamera(ShareMediaActivity.this);
            }
        });
        ((Button) findViewById(R.id.btnGallery)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.startGallery(ShareMediaActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the picker, which reports back through onImageSelected or
        // onImageSelectionFailed.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picker's entries go into the same bundle after the framework's own.
        imagePicker.saveState(outState);
    }

    @Override
    public void onImageSelected(String path) {
        File file = new File(path);
        // The preview is decoded from the same file that is uploaded.
        ivPreview.setImageBitmap(android.graphics.BitmapFactory.decodeFile(path));
        // The dialog is hidden in the callback whether or not the upload succeeds.
        final Dialog dialog = AppUtils.showProgress(this, true);
        // This activity is given as the progress callback, but onProgressUpdate does nothing, so
        // the dialog is the only sign of the upload.
        ApiCallManager.enqueue("upload_media", NorviRex.apiWithHeaders.uploadMedia(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(),
                NorviRex.getInstance().getCurrentUser().getUserId(), null, matchId, null, null, null, null, null, null,
                ProgressRequestBody.createMultipartBodyPart(file, this)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(ShareMediaActivity.this, err.getMessage(), 1, false);
                    return;
                }
                // Success closes the screen with no message; on error the screen stays open so
                // another image can be picked.
                finish();
            }
        });
    }

    @Override
    public void onImageSelectionFailed() {
        // A failed pick only shows this toast and leaves the screen as it is.
        AppUtils.showToast(this, getString(R.string.msg_photo_not_taken), 1, false);
    }

    @Override
    public void onProgressUpdate(int percentage) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up is handled here; super still sees every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
