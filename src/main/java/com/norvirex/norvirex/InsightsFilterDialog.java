package com.norvirex.norvirex;

/**
 * Callbacks of a photo source choice, implemented by ProfileActivity (open the picker, photo
 * cancelled or failed) and ResumeMatchManager (camera, gallery, cancel). Each implementer
 * answers the ones it cares about, so every callback has an empty default.
 */
public interface InsightsFilterDialog {

    default void openImagePicker() {
    }

    default void onPhotoCancelled() {
    }

    default void onPhotoFailed() {
    }

    default void onCameraSelected() {
    }

    default void onGallerySelected() {
    }

    default void onCancel() {
    }
}
