// Stands in for the photo model of the square sticker camera module (com.norvirex.squarecamera, a copy of
// StickerCamera that the first commit does not hold): a picture's path and when it was taken.
package com.norvirex.squarecamera.stickercamera.app.model;

public class PhotoItem {

    private final String imageUri;
    private final long date;

    public PhotoItem(String imageUri, long date) {
        this.imageUri = imageUri;
        this.date = date;
    }

    public String getImageUri() {
        return imageUri;
    }

    public long getDate() {
        return date;
    }
}
