/*
 * Drives the profile step of sign-up: the user enters a name, a city, playing skills and a PIN,
 * and can add a photo through the camera or an image picker. onCreate binds views and marks the
 * profile flow as started, and onResume and onActivityResult both run initFromIntent to read
 * extras and wire listeners. saveProfile validates the form, resolves a city id and sends the
 * update request. Its success callback stores the returned fields and calls uploadProfilePicture,
 * which may upload the stored photo path before navigateToHome clears the flow flags and opens the
 * home screens. The progress dialog field is shared across these two chained calls and is
 * dismissed by whichever callback ends the chain.
 */
package com.norvirex.norvirex.login;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.CircularButton;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.orhanobut.logger.Logger;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.BaseActivity2;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.InsightsFilterDialog;
import com.norvirex.norvirex.MainActivity;
import com.norvirex.norvirex.WhatsNewActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.ApiConstant;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.request.UpdateProfileRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.City;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.newsfeed.NewsFeedActivity;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.jcc.R;
import com.norvirex.android.util.ImagePicker;
import com.norvirex.squarecamera.stickercamera.app.camera.CameraLauncher;
import com.norvirex.squarecamera.stickercamera.app.camera.ui.PhotoProcessActivity;
import com.norvirex.squarecamera.stickercamera.app.model.PhotoItem;
import com.google.gson.JsonObject;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class ProfileActivity extends BaseActivity2 implements View.OnClickListener, InsightsFilterDialog {

    @BindView(R.id.ilFullname)
    TextInputLayout ilayoutfullname;
    @BindView(R.id.ivClearReferralCode)
    ImageView imgReferralCode;
    @BindView(R.id.etFullName)
    EditText etFullName;
    @BindView(R.id.tvShowPin)
    TextView tvShowPin;
    @BindView(R.id.imgVProfilePicture)
    CircleImageView imgVProfilePicture;
    @BindView(R.id.atCityTown)
    AutoCompleteTextView acCityOrTown;
    @BindView(R.id.tvBatting)
    public TextView tvBatting;
    @BindView(R.id.tvBowling)
    public TextView tvBowling;
    @BindView(R.id.tvAllRounder)
    public TextView tvAllRounder;
    @BindView(R.id.txtAddPhoto)
    TextView txtAddPhoto;
    @BindView(R.id.layRaferralCode)
    RelativeLayout layRaferralCode;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.etReferralCode)
    EditText etPromoCode;
    @BindView(R.id.tvLookLikeStar)
    TextView txtLoolLikeStar;
    @BindView(R.id.ilLocation)
    TextInputLayout ilLocation;
    @BindView(R.id.imgBlurBackground)
    ImageView imgBlurBackground;
    @BindView(R.id.imgBatting)
    CircularButton imgBatting;
    @BindView(R.id.imgBowling)
    CircularButton imgBowling;
    @BindView(R.id.imgAllRounder)
    CircularButton imgAllRounder;

    private String phoneNo;
    private String countryCode;
    /**
     * Zero means no city has been resolved yet; the text watcher resets it and saveProfile falls
     * back to a name lookup while it stays zero.
     */
    private int cityId;
    private Point screenSize;
    private ProgressDialog progressDialog;
    private ImagePicker imagePicker;
    /**
     * Set when camera permission is already held or has just been granted;
     * onRequestPermissionsResult launches the camera only when this is true.
     */
    boolean cameraPermissionGranted = false;
    /**
     * The file last chosen in the image picker, kept alongside the path handed on to photo
     * processing.
     */
    private File currentSelectFile;
    /**
     * The three skill flags are toggled in onClick and read by getSelectedSkills when the request
     * is built.
     */
    Boolean battingSelected = false;
    Boolean bowlingSelected = false;
    Boolean allRounderSelected = false;
    /**
     * Read from the "new_user" extra in onCreate, with false when the extra is absent.
     */
    private boolean isNewUser;
    Boolean campaignStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.getInstance(this);
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        layoutNoInternet.setVisibility(View.GONE);

        // Raised here and lowered again in navigateToHome, so the flag stays true while the user
        // is inside this flow.
        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putBoolean("profile_flow_started", true);

        if (!AppUtils.isNetworkAvailable(this)) {
            // With no network the no-internet layout is shown in place of the profile layout; its
            // click listener does nothing.
            showNoInternetView(R.id.layoutNoInternet, R.id.layoutProfile, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        acCityOrTown.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideKeyboard(ProfileActivity.this);
                    return true;
                }

                return false;
            }
        });

        acCityOrTown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the city text drops the chosen id, so a stale id cannot outlive a
                // changed name; saveProfile then resolves the id from the typed text instead.
                cityId = 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        txtAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });
        imgReferralCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPromoCode.setText("");
            }
        });

        isNewUser = getIntent().getBooleanExtra("new_user", false);

        initToolbar();

        setupImagePicker();
        initPinView();

        // The PIN starts hidden, which matches the tvShowPin toggle in onClick: it shows the PIN
        // only while its label reads the show_pin string.
        setPinVisible(false);
    }

    private void setupImagePicker() {
        imagePicker = new ImagePicker(this);
        imagePicker.setImagePickerListener(new ImagePicker.ImagePickerListener() {
            @Override
            public void onImageSelected(String path) {
                Logger.d("path " + path);
                // An empty path is treated as a failed selection and gets the same toast as
                // onImageSelectionFailed.
                if (!AppUtils.isEmptyString(path)) {
                    currentSelectFile = new File(path);
                    Logger.e("mCurrentSelectFile ", "- " + currentSelectFile);
                    // The chosen image goes on to CameraLauncher's photo processing and is tagged
                    // with the current time in milliseconds.
                    CameraLauncher.getInstance().processPhoto(ProfileActivity.this, new PhotoItem(path, System.currentTimeMillis()));
                } else {
                    Toast.makeText(ProfileActivity.this, getString(R.string.error_select_file), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onImageSelectionFailed() {
                Toast.makeText(ProfileActivity.this, getString(R.string.error_select_file), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void openImagePicker() {
        // Asks the picker for a 1000 by 1000 image on every launch, before it starts.
        imagePicker.setImageSize(1000, 1000);
        imagePicker.startPicker(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The picker keeps its own state in the bundle so a pick in progress survives recreation
        // of the activity; onRestoreInstanceState hands that state back to it.
        imagePicker.saveState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imagePicker.restoreState(savedInstanceState);
    }

    private void initFromIntent() {

        // The country code is read only when a phone number extra is present, so the two fields
        // are set together.
        if (getIntent().hasExtra("phone_no")) {
            phoneNo = getIntent().getStringExtra("phone_no");
            countryCode = getIntent().getStringExtra("country_code");
        }

        // When the extra is absent, the referral layout keeps its current visibility and the
        // stored preference is left unchanged.
        if (getIntent().hasExtra("is_campaign_start")) {
            campaignStarted = getIntent().getBooleanExtra("is_campaign_start", false);

            AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putBoolean("pref_is_campaign_start", campaignStarted);

            if (campaignStarted) {
                layRaferralCode.setVisibility(View.VISIBLE);
            } else {
                layRaferralCode.setVisibility(View.GONE);
            }
        }

        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);


        // initFromIntent runs from both onResume and onActivityResult, so these listeners are set
        // again on each pass; setting a listener replaces the previous one.
        imgVProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.d("button clicked");
                onProfilePictureClick();
            }
        });

        imgBatting.setOnClickListener(this);
        imgBowling.setOnClickListener(this);
        imgAllRounder.setOnClickListener(this);
        tvShowPin.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // The stored name fills the field only while it is empty, so returning from the camera or
        // picker keeps what the user typed; the cursor then moves to the end of the text.
        if (!NorviRex.getInstance().isUserLoggedOut()) {
            if (AppUtils.isEmptyString(etFullName.getText().toString())) {
                etFullName.setText(NorviRex.getInstance().getCurrentUser().getName());
            }
            etFullName.setSelection(etFullName.getText().toString().length());
        }

        setupCityAutocomplete();
    }

    private void setupCityAutocomplete() {
        // The adapter holds names only, so the item click has to map the chosen name back to a
        // City to get its id.
        final ArrayList<City> cities = NorviRex.getInstance().cache.getCities();
        String[] cityNames = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            cityNames[i] = cities.get(i).getCityName();
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.raw_autocomplete_city_item, cityNames);
        // Suggestions appear after two typed characters.
        acCityOrTown.setThreshold(2);
        acCityOrTown.setAdapter(adapter);
        acCityOrTown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Compares against every cached city without stopping, so if two cities share a
                // name, ignoring case, the last one in the list supplies the id.
                for (City city : cities) {
                    if (adapter.getItem(position).equalsIgnoreCase(city.getCityName())) {
                        cityId = city.getPkCityId();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave: {
                AppUtils.hideKeyboardFrom(this, v);
                saveProfile();
                break;
            }
            case R.id.imgBatting:
                // Each skill button toggles on its own; selected shows a blue shadow and blue
                // label, deselected goes back to black, and the button fill stays white either
                // way.
                if (battingSelected) {
                    imgBatting.setButtonColor(Color.WHITE);
                    imgBatting.setShadowColor(Color.BLACK);
                    tvBatting.setTextColor(Color.BLACK);
                    battingSelected = false;
                } else {
                    imgBatting.setButtonColor(Color.WHITE);
                    imgBatting.setShadowColor(Color.BLUE);
                    tvBatting.setTextColor(Color.BLUE);
                    battingSelected = true;
                }
                break;
            case R.id.imgBowling:
                if (bowlingSelected) {
                    imgBowling.setButtonColor(Color.WHITE);
                    imgBowling.setShadowColor(Color.BLACK);
                    tvBowling.setTextColor(Color.BLACK);
                    bowlingSelected = false;
                } else {
                    imgBowling.setButtonColor(Color.WHITE);
                    imgBowling.setShadowColor(Color.BLUE);
                    tvBowling.setTextColor(Color.BLUE);
                    bowlingSelected = true;
                }
                break;
            case R.id.imgAllRounder:
                if (allRounderSelected) {
                    imgAllRounder.setButtonColor(Color.WHITE);
                    imgAllRounder.setShadowColor(Color.BLACK);
                    tvAllRounder.setTextColor(Color.BLACK);
                    allRounderSelected = false;
                } else {
                    imgAllRounder.setButtonColor(Color.WHITE);
                    imgAllRounder.setShadowColor(Color.BLUE);
                    tvAllRounder.setTextColor(Color.BLUE);
                    allRounderSelected = true;
                }
                break;
            case R.id.tvShowPin: {
                // The visible label doubles as the toggle state: text equal to show_pin means the
                // PIN is hidden now.
                if (tvShowPin.getText().toString().equalsIgnoreCase(getString(R.string.show_pin))) {
                    setPinVisible(true);
                    tvShowPin.setText(getString(R.string.hide_pin));
                } else {
                    setPinVisible(false);
                    tvShowPin.setText(getString(R.string.show_pin));
                }
                break;
            }
        }
    }//End of onClick()...

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Save profile details
     */
    public void saveProfile() {
        // validateInputs sets the field errors and focus itself, so a failed check just stops
        // here.
        if (!validateInputs()) {
            return;
        }

        //if user doesn't select city from list of city
        if (cityId == 0) {
            // Example: typing "Pune" without picking a suggestion leaves cityId at 0, so the cache
            // is asked for an id by that name; a 0 result means the name is unknown and the save
            // stops with a toast.
            cityId = NorviRex.getInstance().cache.getCityIdByName(acCityOrTown.getText().toString());
            if (cityId == 0) {
                AppUtils.showToast(this, getString(R.string.city_no_available), 1, false);
                return;
            }
        }
        AnalyticsHelper.getInstance(this).logEvent("City", acCityOrTown.getText().toString());
        final User user = NorviRex.getInstance().getCurrentUser();
        // With no current user nothing is sent and no progress dialog is shown.
        if (user != null) {
            progressDialog = AppUtils.showProgress(this, getString(R.string.updating_profile), false);
            // The name is trimmed and the city id is sent as a string; the PIN and referral code
            // go as typed.
            final UpdateProfileRequest request = new UpdateProfileRequest(user.getUserId(),
                    etFullName.getText().toString().trim(), "" + cityId, getSelectedSkills(),
                    etPin.getText().toString(), etPromoCode.getText().toString());

            ApiCallManager.enqueue("update_profile", NorviRex.apiWithHeaders.updateUserProfile(
                    AppUtils.getDeviceId(this),
                    user.getAccessToken(), request),
                    new CallbackAdapter() {
                        @Override
                        public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                            // On error the dialog is dismissed here because the chain ends; on
                            // success it stays up until uploadProfilePicture finishes.
                            if (errorResponse != null) {
                                AppUtils.dismissProgress(progressDialog);
                                AppUtils.showToast(ProfileActivity.this, errorResponse.getMessage(), 1, false);
                                return;
                            }
                            // The analytics call is wrapped so that a failure there cannot stop
                            // the profile from being saved.
                            try {
                                AnalyticsHelper.getInstance(ProfileActivity.this).logEvent("sign_up", "item_name", "OTP", "value", "true");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppPreferences.getInstance(ProfileActivity.this, PrefKeys.PREF_NAME).putBoolean("pref_is_set_pin", true);

                            // The user is read again inside the callback, and only fields present
                            // in the response JSON overwrite the stored ones before the user is
                            // saved.
                            final User user = NorviRex.getInstance().getCurrentUser();

                            Logger.d("response", baseResponse.getData().toString());
                            JsonObject jsonObject = (JsonObject) baseResponse.getData();

                            if (jsonObject.has("name")) {
                                user.setName(jsonObject.get("name").getAsString());
                            }

                            if (jsonObject.has("player_skill")) {
                                user.setPlayerSkill(jsonObject.get("player_skill").getAsString());
                            }

                            if (jsonObject.has(ApiConstant.UpdateUserProfile.CITY_ID)) {
                                user.setCityId(jsonObject.get(ApiConstant.UpdateUserProfile.CITY_ID).getAsInt());
                            }
                            NorviRex.getInstance().saveCurrentUser(user.toJson());

                            // The picture upload runs only after the profile update succeeds, so a
                            // failed update never uploads a photo.
                            uploadProfilePicture();
                        }//End of onApiRespose
                    });
        }//End of CHeck for null user
    }//End of saveProfile


    /**
     * Cancel pending profile api calls
     */

    @Override
    public void onStop() {
        // These tags must match the ones passed to ApiCallManager.enqueue in saveProfile and
        // uploadProfilePicture.
        ApiCallManager.cancelCall("upload_media");
        ApiCallManager.cancelCall("update_profile");
        super.onStop();
    }

    /**
     * Upload profile picture
     */
    private void uploadProfilePicture() {
        String imageFilePath = AppPreferences.getInstance(this, PrefKeys.MEDIA_PREFS).getString(PrefKeys.KEY_PROFILE_IMAGE_PATH);
        Logger.d("Profile pic file path: %s", imageFilePath);

        // An empty stored path means there is no photo to send, so the flow closes the dialog and
        // goes straight home.
        if (imageFilePath.trim().length() == 0) {
            AppUtils.dismissProgress(progressDialog);
            navigateToHome();
            return;
        }

        final File imgToUpload = new File(imageFilePath);
        // The upload progress percentage is only logged; it does not update the UI.
        MultipartBody.Part photoPart = ProgressRequestBody.createMultipartBodyPart(imgToUpload, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                Logger.i("Upload progress: %d", percentage);
            }
        });

        final User user = NorviRex.getInstance().getCurrentUser();
        // Only the user id and the photo part are filled in; every other field of the upload call
        // is passed as null.
        ApiCallManager.enqueue("upload_media", NorviRex.apiWithHeaders.uploadMedia(AppUtils.getDeviceId(this), user.getAccessToken(),
                user.getUserId(), null, null, null,
                null, null, null, null,
                null, photoPart),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {

                        // The dialog closes before the error check, so it is dismissed on success
                        // and on failure alike.
                        AppUtils.dismissProgress(progressDialog);
                        if (errorResponse != null) {
                            AppUtils.showToast(ProfileActivity.this, errorResponse.getMessage(), 1, false);
                            return;
                        }

                        Logger.d("Upload response: %s", baseResponse);
                        String url = ((JsonObject) baseResponse.getData()).get("url").getAsString();
                        user.setProfilePhoto(url);
                        NorviRex.getInstance().saveCurrentUser(user.toJson());

                        // Clearing the stored path after a successful upload means a later visit
                        // shows the default picture and does not upload the same file again.
                        AppPreferences.getInstance(ProfileActivity.this, PrefKeys.MEDIA_PREFS).putString(PrefKeys.KEY_PROFILE_IMAGE_PATH, "");
                        navigateToHome();
                    }//End of onApiResponse
                });//End of apicallmanager
    }

    /**
     * Move to the home screen after completing all entries
     */
    private void navigateToHome() {
        User user = NorviRex.getInstance().getCurrentUser();
        // The current user row is written into the cached UserMaster table, replacing any existing
        // row, before leaving the flow.
        NorviRex.getInstance().cache.insertOrReplace(DatabaseContract.UserMaster.tableName, new ContentValues[]{user.getContentValue()});


        String playerIds = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getString("my_player_ids");
        // Keeps a comma-separated list of local player ids; for example, "" becomes "42" and "17"
        // becomes "17,42" when the user id is 42.
        if (!playerIds.contains(String.valueOf(user.getUserId()))) {
            if (playerIds.equalsIgnoreCase("")) {
                playerIds = String.valueOf(user.getUserId());
            } else {
                playerIds = playerIds + "," + String.valueOf(user.getUserId());
            }
            AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putString("my_player_ids", playerIds);
        }

        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putBoolean("profile_flow_started", false);
        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putBoolean("pref_is_campaign_start", false);

        Intent intent;
        // Both conditions compare a constant with itself, so this branch creates an intent for
        // AssociationMainActivity.
        if ("1".equalsIgnoreCase("1")) {
            if ("1".equalsIgnoreCase("1")) {
                intent = new Intent(ProfileActivity.this, AssociationMainActivity.class);
            } else {
                intent = new Intent(ProfileActivity.this, MainActivity.class);
            }
        } else {
            intent = new Intent(this, NewsFeedActivity.class);
            intent.putExtra("new_user", isNewUser);
        }

        // NEW_TASK together with CLEAR_TASK clears the existing task, so Back cannot return to the
        // sign-up screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("cityId", cityId);
        // The welcome picture opens on top of home.
        startActivities(new Intent[]{intent, new Intent(this, WhatsNewActivity.class).putExtra("new_user", true)});

        finish();
    }

    /**
     * Validate inputs
     */
    private boolean validateInputs() {

        String strFirstName = ilayoutfullname.getEditText().getText().toString();
        // Only whitespace counts as empty: the name is trimmed for this check and again when the
        // request is built.
        if (etFullName.getText().toString().trim().isEmpty()) {
            ilayoutfullname.setError(getString(R.string.error_valid_fullname));
            etFullName.requestFocus();
            return false;
        } else {
            // Each error is cleared once its field passes.
            ilayoutfullname.setErrorEnabled(false);
        }

        if (TextUtils.isEmpty(acCityOrTown.getText().toString().trim())) {
            ilLocation.setError(getString(R.string.error_please_enter_location));
            acCityOrTown.requestFocus();
            return false;
        }
        ilLocation.setErrorEnabled(false);

        // The PIN must have at least four characters after trimming; for example, "123" fails and
        // "1234" passes.
        if (TextUtils.isEmpty(etPin.getText().toString().trim())
                || etPin.getText().toString().trim().length() < 4) {
            etPin.requestFocus();
            AppUtils.showToast(this, getString(R.string.error_set_pin_msg), 1, false);
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // initFromIntent runs before the result is handled, so extras and listeners are in place
        // for the code below.
        initFromIntent();
        // Any result that is not OK, including a cancel, puts the placeholder image back in place
        // of the profile picture.
        if (resultCode != Activity.RESULT_OK) {
            imgVProfilePicture.setImageResource(R.drawable.ic_placeholder_player);
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            // Each request code is handled on its own: one sends the returned path to photo
            // processing, another opens PhotoProcessActivity with the returned URI, and every
            // other code goes to the image picker.
            if (requestCode == 9162) {
                CameraLauncher.getInstance().processPhoto(this, new PhotoItem(data.getData().getPath(), System.currentTimeMillis()));
            } else if (requestCode == 6709) {
                Intent stickerIntent = new Intent(this, PhotoProcessActivity.class);
                stickerIntent.setData(data.getData());
                startActivity(stickerIntent);
            } else {
                imagePicker.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void onProfilePictureClick() {
        // The camera opens at once only when all permissions are already held; otherwise it opens
        // later from onRequestPermissionsResult.
        if (checkCameraPermissions()) {
            launchCamera();
        }
    }

    private boolean checkCameraPermissions() {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ContextCompat
                    .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadStoragePermission = ContextCompat
                    .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int hadCameraPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            final List<String> permissions = new ArrayList<String>();

            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (hadCameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            } else {
                cameraPermissionGranted = true;
            }

            // The rationale dialog comes first, and only its positive button makes the request,
            // using request code 1, which onRequestPermissionsResult handles.
            if (!permissions.isEmpty()) {
                View.OnClickListener btnPositiveClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btnPositive) {
                            requestPermissions(permissions.toArray(new String[permissions.size()]),
                                    1);
                        }
                    }
                };
                AppUtils.showAlertDialog(this, R.drawable.camera_graphic, getString(R.string.permission_title),
                        getString(R.string.camera_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), btnPositiveClick);

                // Returning false keeps the camera closed while the permission dialog is pending.
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        initFromIntent();
        String mImageFilePath = AppPreferences.getInstance(this, PrefKeys.MEDIA_PREFS).getString(PrefKeys.KEY_PROFILE_IMAGE_PATH);
        // An empty stored path shows the default user drawable; otherwise the saved file is
        // decoded for the avatar, loaded into imgBlurBackground, and the heading text changes.
        if(mImageFilePath.equalsIgnoreCase("")){
            imgVProfilePicture.setImageResource(R.drawable.user);
        }else {
            Bitmap bitmap = BitmapFactory.decodeFile(mImageFilePath);
            imgVProfilePicture.setImageBitmap(bitmap);

            txtLoolLikeStar.setText(getString(R.string.label_look_like_star_finish_profile));
            txtLoolLikeStar.setGravity(Gravity.CENTER);
            AppUtils.loadImage(ProfileActivity.this, "", -1, new File(mImageFilePath), -1, -1, imgBlurBackground);
        }
    }

    private void launchCamera() {
        CameraLauncher.getInstance().openCamera(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request made from the dialog in checkCameraPermissions.
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Logger.e("msg", "storage granted");
                            }
                        } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Logger.e("msg", "READ granted");
                            }
                        } else if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Logger.e("msg", "CAMERA granted");
                                cameraPermissionGranted = true;
                            }
                        }
                    }
                }
                // The flag may also have been set earlier in checkCameraPermissions, so the camera
                // opens when camera access is held even if a storage permission was refused here.
                if (cameraPermissionGranted) {
                    launchCamera();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Get skill of user
     */
    private String getSelectedSkills() {
        StringBuilder builder = new StringBuilder();
        if (battingSelected) {
            builder.append("BAT"); // Batsman
            builder.append(",");
        }

        if (bowlingSelected) {
            builder.append("BOWL"); // bowler
            builder.append(",");
        }

        if (allRounderSelected) {
            builder.append("ALL"); // all rounder
        }


        String skills = builder.toString();
        // Each chosen skill adds a comma, so a trailing one is cut: batting and bowling build
        // "BAT,BOWL," and return "BAT,BOWL"; all three give "BAT,BOWL,ALL"; none gives "".
        return skills.endsWith(",") ? skills.substring(0, skills.length() - 1) : skills;
    }

    @Override
    public void onPhotoCancelled() {

    }

    @Override
    public void onPhotoFailed() {

    }
}//End of class...
