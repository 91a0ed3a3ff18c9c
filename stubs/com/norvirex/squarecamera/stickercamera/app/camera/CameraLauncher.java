// Stands in for the square sticker camera module (com.norvirex.squarecamera, a copy of StickerCamera that the
// first commit does not hold). The camera is a device: this stand-in takes the picture its host gives it
// (setPicture, from a test or the start command) and, like the module, hands every photo to its photo
// editing screen, PhotoProcessActivity, which returns it to the app.
package com.norvirex.squarecamera.stickercamera.app.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norvirex.squarecamera.stickercamera.app.camera.ui.PhotoProcessActivity;
import com.norvirex.squarecamera.stickercamera.app.model.PhotoItem;

import java.io.File;

public class CameraLauncher {

    private static CameraLauncher instance;

    /** The picture the device's camera shoots next, or null when the host gave none. */
    private String picturePath;

    public static synchronized CameraLauncher getInstance() {
        if (instance == null) {
            instance = new CameraLauncher();
        }
        return instance;
    }

    /** The host gives the picture the camera will take (a file path); null takes none. */
    public void setPicture(String path) {
        picturePath = path;
    }

    /** Opens the camera: the picture the host gave is taken and goes on to processing. */
    public void openCamera(Activity activity) {
        if (picturePath == null) {
            return;
        }
        processPhoto(activity, new PhotoItem(picturePath, System.currentTimeMillis()));
    }

    public void launch(Activity activity) {
        openCamera(activity);
    }

    /** Opens the photo editing screen on this photo. */
    public void processPhoto(Activity activity, PhotoItem photo) {
        Intent intent = new Intent(activity, PhotoProcessActivity.class);
        intent.setData(Uri.fromFile(new File(photo.getImageUri())));
        activity.startActivity(intent);
    }
}
