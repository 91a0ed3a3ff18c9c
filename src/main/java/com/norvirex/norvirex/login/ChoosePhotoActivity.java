/*
 * Lets the user pick a profile photo, shows it and stores its path, then moves on to the profile
 * screen, passing along the phone number the activity was started with. An ImagePicker created in
 * onCreate does the picking. The activity forwards its activity results and permission results to
 * the picker, so picking completes only while both forwards stay in place. The picked file path is
 * displayed in the image view and saved in the media preferences.
 */
package com.norvirex.norvirex.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.ImagePicker;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.jcc.R;

public class ChoosePhotoActivity extends AppCompatActivity {

  @BindView(R.id.imgVProfilePicture)
  ImageView imgProfilePhoto;

  ImagePicker photoPicker;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_photo);
    ButterKnife.bind(this);

    photoPicker = new ImagePicker(this);
  }

  /**
   * Passes the phone_no extra on unchanged, which is null if this activity got none. This activity
   * is not finished, so going back returns here.
   */
  public void btnDoneClick(View view) {
    Intent intent = new Intent(this, ProfileActivity.class);
    intent.putExtra("phone_no", getIntent().getStringExtra("phone_no"));
    startActivity(intent);
  }

  public void btnChoosePhotoFromCameraorGallery(View view) {
    photoPicker.requestStoragePermission(new ImagePicker.PickCallback() {
      @Override
      public void onImagePicked(Uri uri, String tempFilePath) {
        // The temporary file path, not the Uri, is what gets displayed and saved under
        // KEY_PROFILE_IMAGE_PATH.
        AppUtils.loadImage(tempFilePath, imgProfilePhoto);
        AppPreferences.getInstance(ChoosePhotoActivity.this, PrefKeys.MEDIA_PREFS).putString(PrefKeys.KEY_PROFILE_IMAGE_PATH, tempFilePath);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result is handed to the picker, which therefore must already have been built in
    // onCreate.
    photoPicker.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
