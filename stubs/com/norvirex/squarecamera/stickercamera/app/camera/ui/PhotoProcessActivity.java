// Stands in for the photo editing (sticker) screen of the square sticker camera module
// (com.norvirex.squarecamera, not in the first commit). The stand-in edits nothing: it returns the photo it is
// given (intent data, a file or content Uri) to the app the way the app reads it, as the path stored under
// PrefKeys.KEY_PROFILE_IMAGE_PATH in the media preferences (ProfileActivity shows and uploads that file), and
// closes.
package com.norvirex.squarecamera.stickercamera.app.camera.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoProcessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri photo = getIntent().getData();
        String path = photo == null ? null : toFile(photo);
        if (path != null) {
            AppPreferences.getInstance(this, PrefKeys.MEDIA_PREFS).putString(PrefKeys.KEY_PROFILE_IMAGE_PATH, path);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** A file Uri is used as it is; other Uris are copied into the cache. */
    private String toFile(Uri photo) {
        if (ContentResolver.SCHEME_FILE.equals(photo.getScheme())) {
            return photo.getPath();
        }
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(photo);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return file.getPath();
    }
}
