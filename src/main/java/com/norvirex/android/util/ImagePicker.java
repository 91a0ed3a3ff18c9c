/*
 * Turns a gallery pick or camera shot into a downsized JPEG in the app cache and reports its path.
 * Each start method hands off to another app, and the result only comes back when the owning
 * screen forwards onActivityResult (and onRequestPermissionsResult after a storage request). That
 * call resolves the URI and runs writeScaledCopy. The camera file and the size limits must survive
 * recreation through saveState and restoreState.
 */
package com.norvirex.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the gallery or the camera for the screen that owns it. The screen forwards
 * its onActivityResult and onRequestPermissionsResult here. The picked picture is scaled to fit
 * the size set with setImageSize / setOutputSize and written as a JPEG to the app's cache; its
 * path goes to the ImagePickerListener and the PickCallback.
 */
public class ImagePicker {

    /**
     * Gets every outcome: a path on success, or a bare failure call on cancellation, denied
     * permission, or a picture that cannot be read or written.
     */
    public interface ImagePickerListener {
        void onImageSelected(String path);

        void onImageSelectionFailed();
    }

    /**
     * Gets the source URI as well as the path of the cached copy; for camera shots the URI is a
     * file URI of cameraFile.
     */
    public interface PickCallback {
        void onImagePicked(Uri uri, String tempFilePath);
    }

    /**
     * onActivityResult and onRequestPermissionsResult ignore every other code, so these values
     * must not clash with the screen's own requests.
     */
    public static final int REQUEST_PICK_IMAGE = 7101;
    public static final int REQUEST_TAKE_PHOTO = 7102;
    public static final int REQUEST_STORAGE_PERMISSION = 7103;

    private static final String STATE_CAMERA_FILE = "image_picker_camera_file";
    private static final String STATE_WIDTH = "image_picker_width";
    private static final String STATE_HEIGHT = "image_picker_height";

    private final Activity activity;
    /**
     * Optional; when null, successes and failures are dropped without notice.
     */
    private ImagePickerListener listener;
    /**
     * Set only by requestStoragePermission and never cleared, so once set it also gets later
     * camera and gallery results; it is not told of failures.
     */
    private PickCallback pickCallback;
    /**
     * 0 keeps the picture's own size.
     */
    private int maxWidth, maxHeight;
    /**
     * Where the camera writes the photo it takes; kept across recreation by saveState.
     */
    private File cameraFile;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setImagePickerListener(ImagePickerListener listener) {
        this.listener = listener;
    }

    /**
     * The limits apply only when both are positive, and a picture is only ever shrunk to fit
     * inside them.
     */
    public void setImageSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    public void setOutputSize(int width, int height) {
        setImageSize(width, height);
    }

    /**
     * Opens the gallery at once without checking permission; the result goes to the given
     * activity, which must forward it here.
     */
    public void startPicker(Activity activity) {
        openGallery(activity);
    }

    public void startGallery(AppCompatActivity activity) {
        openGallery(activity);
    }

    public void startCamera(Activity activity) {
        // A new timestamped name for each shot keeps earlier photos from being overwritten;
        // onActivityResult reads the photo back from this field.
        cameraFile = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared for this package whose paths cover the
        // cache directory, or getUriForFile throws IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Opens the gallery once reading storage is allowed, asking for it first where needed; the
     * picked picture goes to the callback.
     */
    public void requestStoragePermission(PickCallback callback) {
        pickCallback = callback;
        // Runtime permission exists only from API 23; on older versions, or when access is already
        // granted, the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            return;
        }
        openGallery(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE_PERMISSION) {
            return;
        }
        // Only one permission was requested, so the first result decides; an empty array, as when
        // the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery(activity);
        } else {
            failed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE && requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            failed();
            return;
        }
        // With EXTRA_OUTPUT the camera writes into cameraFile, so the photo is read from there,
        // while a gallery pick carries its URI in data.
        Uri uri = requestCode == REQUEST_TAKE_PHOTO
                ? (cameraFile == null ? null : Uri.fromFile(cameraFile))
                : (data == null ? null : data.getData());
        String path = uri == null ? null : writeScaledCopy(uri);
        if (path == null) {
            failed();
            return;
        }
        if (listener != null) {
            listener.onImageSelected(path);
        }
        if (pickCallback != null) {
            pickCallback.onImagePicked(uri, path);
        }
    }

    /**
     * Call this from the screen's onSaveInstanceState so that a camera shot can still be found if
     * the activity is recreated.
     */
    public void saveState(Bundle outState) {
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getPath());
        }
        outState.putInt(STATE_WIDTH, maxWidth);
        outState.putInt(STATE_HEIGHT, maxHeight);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        String cameraPath = savedInstanceState.getString(STATE_CAMERA_FILE);
        if (cameraPath != null) {
            cameraFile = new File(cameraPath);
        }
        // A missing key leaves the current limit unchanged.
        maxWidth = savedInstanceState.getInt(STATE_WIDTH, maxWidth);
        maxHeight = savedInstanceState.getInt(STATE_HEIGHT, maxHeight);
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
    }

    private void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_IMAGE);
    }

    private void failed() {
        if (listener != null) {
            listener.onImageSelectionFailed();
        }
    }

    /**
     * Decodes the picture at uri, scales it down to fit maxWidth x maxHeight keeping its shape, and
     * writes it to the cache. Returns the file's path, or null if it could not be read or written.
     */
    private String writeScaledCopy(Uri uri) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels; that stream is
            // then spent, so it is opened again for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            options.inSampleSize = 1;
            if (maxWidth > 0 && maxHeight > 0) {
                // Doubles the sample size while both halved sides would still reach the limits, so
                // the decoded picture is never smaller than the target. Example: 4000x3000 with
                // limits 1000x1000 gives 2 (2000x1500), because at 4 the height would be 750.
                while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                        && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                    options.inSampleSize *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            in = activity.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        // In the example, 2000x1500 is scaled by min(0.5, 0.667) = 0.5 to 1000x750. Math.max stops
        // a very thin picture from rounding a side down to zero.
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }
}
