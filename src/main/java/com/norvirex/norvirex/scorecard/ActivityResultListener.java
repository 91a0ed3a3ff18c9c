/*
 * Wraps an ImagePicker for a host scoring screen: it checks the camera permission before opening
 * the camera, asks for it when missing, and uploads the returned picture as media of the given
 * match. The host has to forward its activity results, permission results and instance-state save
 * and restore, because the picker and its request codes live here rather than in the activity.
 * Upload progress reaches the activity only when it implements UploadCallbacks. Success and
 * failure each end in a toast.
 */
package com.norvirex.norvirex.scorecard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.ImagePicker;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;

import java.io.File;

import okhttp3.MultipartBody;

/**
 * Takes a photo of the match for the toss and scoring screens and uploads it to the match's
 * media. The screen forwards its camera button, activity results, permission results and saved
 * state here.
 */
public class ActivityResultListener implements ImagePicker.ImagePickerListener {

    /**
     * Request code for the camera prompt; onRequestPermissionsResult handles this code itself and
     * hands every other code to the picker.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 23;

    private final Activity activity;
    private final int matchId;
    private final ImagePicker imagePicker;

    public ActivityResultListener(Activity activity, int matchId) {
        this.activity = activity;
        this.matchId = matchId;
        imagePicker = new ImagePicker(activity);
        // The same 1000 by 1000 output size is requested in ShareMediaActivity.
        imagePicker.setOutputSize(1000, 1000);
        imagePicker.setImagePickerListener(this);
    }

    /**
     * Entry point for the screen's camera button. When permission is already granted the camera
     * opens at once; otherwise only the prompt appears, and the camera opens later from
     * onRequestPermissionsResult.
     */
    public void onCameraClick() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            imagePicker.startCamera(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array, as when the prompt is interrupted, counts as a refusal and
            // only shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.startCamera(activity);
            } else {
                AppUtils.showToast(activity, activity.getString(R.string.permission_not_granted), 3, true);
            }
            // Returning here keeps the picker from also seeing this request code.
            return;
        }
        imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState) {
        // The picker's state goes into the activity's bundle; onRestoreInstanceState must hand the
        // same bundle back after recreation.
        imagePicker.saveState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        imagePicker.restoreState(savedInstanceState);
    }

    @Override
    public void onImageSelected(String path) {
        File file = new File(path);
        // Progress goes to the host only when it implements UploadCallbacks; otherwise null is
        // passed.
        ProgressRequestBody.UploadCallbacks callbacks = activity instanceof ProgressRequestBody.UploadCallbacks
                ? (ProgressRequestBody.UploadCallbacks) activity : null;
        MultipartBody.Part photo = ProgressRequestBody.createMultipartBodyPart(file, callbacks);
        final Dialog dialog = AppUtils.showProgress(activity, true);
        // The photo is attached to the match alone; every other id slot of uploadMedia is passed
        // as null.
        ApiCallManager.enqueue("upload_media", NorviRex.apiWithHeaders.uploadMedia(AppUtils.getDeviceId(activity), NorviRex.getInstance().getAccessToken2(),
                NorviRex.getInstance().getCurrentUser().getUserId(), null, matchId, null, null, null, null, null, null, photo), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                // The dialog is hidden before the error check, so it also closes when the upload
                // fails.
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    AppUtils.showToast(activity, err.getMessage(), 1, false);
                    return;
                }
                AppUtils.showToast(activity, activity.getString(R.string.msg_moment_captured), 2, false);
            }
        });
    }

    @Override
    public void onImageSelectionFailed() {
    }
}
