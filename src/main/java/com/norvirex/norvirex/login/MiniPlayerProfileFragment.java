/*
 * Shows a dialog with a short profile of one player and lets the viewer follow or unfollow that
 * player, share a picture of the card, or open the full profile or insights screens. The player id
 * and association extras come from the fragment arguments, and a missing or zero id dismisses the
 * dialog at once. Otherwise onCreateView starts a single tagged profile request, and its callback
 * fills the views, the follow state and the stats grid, and refreshes the saved user's pro and
 * device flags that btnViewInsights later reads. Follow taps go through toggleFollow, which picks
 * the follow or unfollow call from followStatus and flips it only after a successful reply.
 * Sharing hides the action cards, may ask for storage permission, then captures layContent, frames
 * it with a logo and footer and hands it to the share helper.
 */
package com.norvirex.norvirex.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.FocusCropTransformation;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.GlideHelper;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.PlayerIdRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.insights.GoProActivityKt;
import com.norvirex.norvirex.insights.PlayerInsighsActivity;
import com.norvirex.norvirex.insights.RegisteredDevicesDialog;
import com.norvirex.norvirex.model.StatesModel;
import com.norvirex.norvirex.model.User;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiniPlayerProfileFragment extends DialogFragment{
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ivPlayerPhoto)
    ImageView ivPlayerPhoto;
    @BindView(R.id.tvAssociationTag)
    TextView tvAssociationTag;
    @BindView(R.id.tvPlayerName)
    TextView tvPlayerName;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvSkills)
    TextView tvSkills;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.btnViewProfile)
    Button btnViewProfile;
    @BindView(R.id.ivProTag)
    ImageView ivProTag;
    @BindView(R.id.layContent)
    LinearLayout layContent;
    @BindView(R.id.recycleStats)
    RecyclerView recycleStats;
    @BindView(R.id.cardFollow)
    CardView cardFollow;
    @BindView(R.id.cardShare)
    CardView cardShare;
    @BindView(R.id.btnViewInsights)
    LinearLayout btnViewInsights;

    /**
     * followStatus is 1 while the viewer follows this player and 0 otherwise. It is set from the
     * profile reply and flipped by toggleFollow.
     */
    private int playerId,followStatus;
    private StatesAdapter statesAdapter;
    /**
     * Filled by the profile callback and handed by reference to the adapter in setupStatsList.
     */
    private List<StatesModel> statesModels = new ArrayList<>();
    /**
     * Kept so they can be passed on to the full profile screen. profilePhoto also decides whether
     * tapping the photo opens the full image.
     */
    String associationId,associationsYears,profilePhoto;
    /**
     * Rebuilt on each share tap, and read later by captureView, which may run only after the
     * permission result arrives.
     */
    private String shareUrl;

    /**
     * Sets no arguments. The caller must attach a bundle with "playerId" and, optionally, the
     * association keys before showing, since onCreateView reads getArguments() directly.
     */
    public static MiniPlayerProfileFragment newInstance() {
        MiniPlayerProfileFragment detail = new MiniPlayerProfileFragment();
        return detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar. The look comes from the DialogStyle theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so only the rounded card from the layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.raw_dialog_mini_player_profile, container);
        ButterKnife.bind(this, v);

        // Both association values stay null when absent, and btnViewProfile then leaves them out
        // of the intent.
        playerId = getArguments().getInt("playerId", 0);
        associationId = getArguments().getString("association_id", null);
        associationsYears = getArguments().getString("associations_years", null);

        if("1".equalsIgnoreCase("1")) {
            btnViewInsights.setVisibility(View.GONE);
        }else{
            btnViewInsights.setVisibility(View.VISIBLE);
        }

        if (playerId != 0) {
            // Hide follow for a guest or for the user's own profile. The profile response shows
            // the card again for a logged-in user viewing another player.
            if(!canFollow()){
                cardFollow.setVisibility(View.GONE);
            }
            loadPlayerProfile();
        } else {
            // Nothing can be loaded without an id, so the dialog closes before any request is
            // made.
            getDialog().dismiss();
        }

        return v;
    }

    @OnClick(R.id.btnFollow)
    void btnFollow(View v){
        // Guests get no reaction. Unfollowing needs confirmation, while following goes straight to
        // the request.
        if (playerId != 0) {
            if(!NorviRex.getInstance().isUserLoggedOut()){
                if(followStatus == 1){
                    DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int choice) {
                            switch (choice) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    toggleFollow();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
                    // The listener only calls toggleFollow for the positive button, so Cancel
                    // leaves followStatus unchanged.
                    AppUtils.showAlertDialog(getActivity(), getString(R.string.following), getString(R.string.alert_msg_unfollow, tvPlayerName.getText().toString()), getString(R.string.unfollow), getString(R.string.btn_cancel), deleteListener, true);
                }else{
                    toggleFollow();
                }
            }
        }
    }

    @OnClick(R.id.btnShare)
    void btnShare(View v){
        // Hides the follow and share cards so they are not drawn into the captured image. Every
        // later path, whether shared, failed or refused, shows them again.
        setActionButtonsVisible(false);

        shareUrl = "http://sports-app.example/player-profile/"+playerId+"/"+tvPlayerName.getText().toString();
        // Spaces in the name become hyphens, so a name such as "A B" ends the path as "A-B". Other
        // characters are kept as they are.
        shareUrl = shareUrl.replace(" ","-");
        shareProfile();
    }

    @OnClick(R.id.btnViewProfile)
    void btnViewProfile(View v){
        // The dialog closes before the activity starts. The flag below lets the profile screen
        // tell the viewer's own profile from someone else's.
        getDialog().dismiss();

        Intent intent = new Intent(getActivity(), PlayerProfileActivity.class);

        if(!NorviRex.getInstance().isUserLoggedOut()  && playerId  == NorviRex.getInstance().getCurrentUser().getUserId()){
            intent.putExtra("myProfile",true);
        }else{
            intent.putExtra("myProfile",false);
        }

        if(!AppUtils.isEmptyString(associationId)) {
            intent.putExtra("association_id", associationId);
        }
        if(!AppUtils.isEmptyString(associationsYears)) {
            intent.putExtra("associations_years", associationsYears);
        }

        intent.putExtra("playerId", playerId);
        startActivity(intent);
        AppUtils.applyActivityTransition(getActivity(), true);
    }

    @OnClick(R.id.btnViewInsights)
    void btnViewInsights(View v){
        // An analytics failure is only printed, so it never blocks navigation.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("User_Mini_Profile_To_Player_Insights");
        }catch (Exception e){
            e.printStackTrace();
        }
        if(NorviRex.getInstance().isUserLoggedOut()){
            AppUtils.showToast(getActivity(), getString(R.string.please_login_msg), 3, false);
        }else {
            User mCurrentUser = NorviRex.getInstance().getCurrentUser();
            // getIsPro and getIsValidDevice hold the values saved by the profile callback, when it
            // has finished. The three outcomes are the insights screen, the registered devices
            // dialog and the go-pro screen.
            if (mCurrentUser.getIsPro() == 1) {
                if(mCurrentUser.getIsValidDevice() == 1) {
                    Intent intentProfileInsights = new Intent(getActivity(), PlayerInsighsActivity.class);
                    intentProfileInsights.putExtra("playerId", playerId);
                    startActivity(intentProfileInsights);
                    getDialog().dismiss();

                }else{
                    // The devices dialog is hosted by this fragment's child manager and stays on
                    // top of the mini profile, which is not dismissed on this path.
                    FragmentManager fm = getChildFragmentManager();
                    RegisteredDevicesDialog proPopup = RegisteredDevicesDialog.Companion.newInstance();
                    proPopup.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    proPopup.setCancelable(true);
                    proPopup.show(fm, "fragment_alert");
                }
            } else {
                Intent i = new Intent(getActivity(), GoProActivityKt.class);
                i.putExtra("pro_from_tag", "MINI_PROFILE_PRO");
                i.putExtra("isCallFrom", "player");
                startActivity(i);
                AppUtils.applyActivityTransition(getActivity(), true);
                getDialog().dismiss();
            }
        }
    }

    @OnClick(R.id.btnBack)
    void btnBack(View v){
        getDialog().dismiss();
    }

    @OnClick(R.id.ivPlayerPhoto)
    void ivPlayerPhoto(View v){
        if(!AppUtils.isEmptyString(profilePhoto)) {
            AppUtils.showFullImage(getActivity(), profilePhoto);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment with a plain commit and swallows any exception, such as the
        // IllegalStateException a commit throws after the host has saved its state, so a late
        // show() call is dropped instead of crashing.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Cancels only the profile request. A follow request may still complete, and its callback
        // checks isAdded() before it touches views.
        ApiCallManager.cancelCall("get_player_profile_mini");
        super.onStop();
    }

    private void loadPlayerProfile() {
        progressBar.setVisibility(View.VISIBLE);

        // Tagged "get_player_profile_mini" so onStop can cancel it by the same tag. The device id
        // and access token go along with the player id.
        ApiCallManager.enqueue("get_player_profile_mini", NorviRex.apiWithHeaders.getPlayerProfileMini(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), playerId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                // The spinner is hidden before the isAdded check, and every outcome then ends with
                // it gone.
                progressBar.setVisibility(View.GONE);
                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    Logger.d("err " + err);
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                    return;
                }
                try {
                    StringBuilder details = new StringBuilder();
                    JSONObject jObject = baseResponse.getJsonObject();
                    Logger.d("getPlayerProfileApi " + jObject);

                    // optString gives an empty string for missing keys, so absent fields blank out
                    // the views rather than throwing.
                    tvPlayerName.setText(jObject.optString("name"));
                    if(AppUtils.isEmptyString(jObject.optString("city_name"))) {
                        tvCity.setText("");
                    }else {
                        tvCity.setText("("+jObject.optString("city_name")+")");
                    }
                    // Sets the follow look from the server state. For a guest, updateFollowButton
                    // also hides the card.
                    followStatus = jObject.optInt("is_follow",0);
                    updateFollowButton();
                    // A separator is added only when text has built up before it. Role "Batter",
                    // hand "Right-hand" and style "Off spin" give "Batter\nRight-hand, Off spin".
                    // With all three empty the view is hidden.
                    details.append(jObject.optString("playing_role"));
                    if(!AppUtils.isEmptyString(details.toString())){
                        details.append("\n");
                    }
                    details.append(jObject.optString("batting_hand"));
                    if(!AppUtils.isEmptyString(details.toString())){
                        details.append(", ");
                    }
                    details.append(jObject.optString("bowling_style"));
                    if(AppUtils.isEmptyString(details.toString())) {
                        tvSkills.setVisibility(View.GONE);
                    }else {
                        tvSkills.setText(details.toString());
                    }

                    if(jObject.optInt("is_player_pro") == 1){
                        ivProTag.setVisibility(View.VISIBLE);
                    }else {
                        ivProTag.setVisibility(View.GONE);
                    }

                    if(!AppUtils.isEmptyString(jObject.optString("association_tag"))){
                        tvAssociationTag.setVisibility(View.VISIBLE);
                        tvAssociationTag.setText(jObject.optString("association_tag"));
                    }else{
                        tvAssociationTag.setVisibility(View.GONE);
                        tvAssociationTag.setText("");
                    }

                    profilePhoto = jObject.optString("profile_photo");

                    // Stores the server's current pro and device flags on the saved user, which
                    // btnViewInsights reads. It also shows the follow card again, unless the
                    // player is the viewer.
                    if(!NorviRex.getInstance().isUserLoggedOut()){
                        User mUser = NorviRex.getInstance().getCurrentUser();
                        mUser.setIsPro(jObject.optInt("is_pro"));
                        mUser.setIsValidDevice(jObject.optInt("is_valid_device"));
                        NorviRex.getInstance().saveCurrentUser(mUser.toJson());
                        cardFollow.setVisibility(playerId == mUser.getUserId() ? View.GONE : View.VISIBLE);
                    }

                    if(!AppUtils.isEmptyString(profilePhoto)) {
                        // Loads the remote photo through GlideHelper with the focus crop
                        // transform. An empty value shows the bundled placeholder instead.
                        GlideHelper.with(getActivity()).load(profilePhoto).transform(new FocusCropTransformation(getContext(), 1.0f, 0.25f)).into(ivPlayerPhoto);
                    }else {
                        ivPlayerPhoto.setImageResource(R.drawable.ic_placeholder_player);
                    }

                    JSONArray jsonArray = jObject.optJSONArray("statistics");

                    if (jsonArray != null && jsonArray.length() > 0) {
                        recycleStats.setVisibility(View.VISIBLE);
                        StatesModel statesModel;
                        // An entry that fails to parse is skipped on its own. The rest still reach
                        // the grid.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                statesModel = new StatesModel(jsonArray.getJSONObject(i));
                                statesModels.add(statesModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        setupStatsList();
                    }else{
                        recycleStats.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The endpoint is chosen from followStatus at call time: 0 calls followPlayer and 1 calls
     * unFollowPlayer. Both send the player id as a string.
     */
    private void toggleFollow(){
        PlayerIdRequest request = new PlayerIdRequest(String.valueOf(playerId));

        ApiCallManager.enqueue("follow-player",
                followStatus == 0 ? NorviRex.apiWithHeaders.followPlayer(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), request) :
                        NorviRex.apiWithHeaders.unFollowPlayer(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), request),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                        if (!isAdded()) {
                            return;
                        }
                        // On error the state and button are left as they were, and nothing is
                        // shown to the user.
                        if (err != null) {
                            Logger.d("err " + err);
                            return;
                        }
                        JsonObject jsonObject = (JsonObject) baseResponse.getData();
                        if (jsonObject != null) {
                            Logger.d("jsonObject " + jsonObject.toString());

                            // Flips the local state only when the reply carries a data object. A
                            // toast appears only on a new follow.
                            followStatus = followStatus == 1 ? 0 : 1;
                            if(followStatus == 1) {
                                AppUtils.showToast(getActivity(), getString(R.string.follow_player_msg), 2, true);
                            }
                            updateFollowButton();
                        }
                    }
                });
    }

    private void updateFollowButton(){
        // Hides the card for guests. The text and colours below are still set to match
        // followStatus.
        if(NorviRex.getInstance().isUserLoggedOut()){
            cardFollow.setVisibility(View.GONE);
        }
        if(followStatus == 1) {
            tvFollow.setText(getString(R.string.following));
            tvFollow.setTextColor(getResources().getColor(R.color.gray_text));
            cardFollow.setCardBackgroundColor(getResources().getColor(R.color.background_click_color));
        }else{
            tvFollow.setText(getString(R.string.follow));
            tvFollow.setTextColor(getResources().getColor(R.color.dark_gray));
            cardFollow.setCardBackgroundColor(getResources().getColor(R.color.orange_light));
        }
    }

    private void setupStatsList(){
        // A grid of three columns, so six stats fill two rows.
        recycleStats.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        statesAdapter = new StatesAdapter(getActivity(), R.layout.raw_player_states, statesModels);
        recycleStats.setAdapter(statesAdapter);
    }

    private void shareProfile() {
        // Below Android M, storage permission is granted at install, so the capture runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            captureView(layContent);
        } else {
            // only for marshmallow and newer versions
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                captureView(layContent);
            } else {

                View.OnClickListener permissionListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btnPositive:
                                // Requested through the fragment with code 102, so the result
                                // comes back to onRequestPermissionsResult below.
                                requestPermissions(
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        102);
                                break;
                            case R.id.btnNegative:
                                // Declining the prompt brings back the hidden cards and ends the
                                // share without a capture.
                                setActionButtonsVisible(true);
                                break;
                        }
                    }
                };

                AppUtils.showAlertDialog(getActivity(), R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), permissionListener);
            }
        }
    }

    private void captureView(View mView) {
        try {
            // The bitmap uses the view's current size. A view that has not been laid out has zero
            // width or height, createBitmap then throws IllegalArgumentException, and the catch
            // below restores the cards.
            Bitmap bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            mView.draw(canvas);

            String shareText;
            bitmap = appendWebsiteFooter(bitmap);
            // The share text with the link is used when shareUrl is set, and the plain one
            // otherwise.
            if(!AppUtils.isEmptyString(shareUrl)){
                shareText = getString(R.string.share_player_stats_deep_link, tvPlayerName.getText().toString(), shareUrl);
            }else {
                shareText = getString(R.string.share_player_stats, tvPlayerName.getText().toString());
            }

            AppUtils.shareImage(getActivity(), bitmap, "image/*", "Share Via",shareText,true,"Player stats share", tvPlayerName.getText().toString());
            // The share helper is given the framed bitmap, then the hidden cards are shown again.
            setActionButtonsVisible(true);

        } catch (Exception e) {
            e.printStackTrace();
            setActionButtonsVisible(true);
        }
    }

    /**
     * Stacks three parts on a white canvas of the capture's width: the app logo centred at the
     * top, the captured card below it, and a strip 100 px high with the website text. With an 80
     * px logo and a 600 px capture, the canvas is 780 px tall, with the logo at y 10, the card at
     * y 100 and the strip at y 715.
     */
    private Bitmap appendWebsiteFooter(Bitmap bitmapOrg) {
        try {
            Bitmap bitmapLogo = BitmapFactory.decodeResource(getResources(), R.drawable.norvirex_logo);

            Bitmap footerBitmap = Bitmap.createBitmap(bitmapOrg.getWidth(),
                    100, Bitmap.Config.ARGB_8888);

            Canvas footerCanvas = new Canvas(footerBitmap);

            Typeface typeface =  Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_sourcesans_pro_regular));

            Paint textPaint = new Paint();
            textPaint.setColor(ContextCompat.getColor(getActivity(), R.color.black_text));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(typeface);
            // Text size is in pixels. The text is centred on the strip's midline with its baseline
            // at y 45.
            textPaint.setTextSize(40);

            footerCanvas.drawColor(ContextCompat.getColor(getActivity(), R.color.background_color));
            footerCanvas.drawText(getString(R.string.website_link), footerCanvas.getWidth() / 2, 45, textPaint);

            Bitmap bitmapFinal = Bitmap.createBitmap(bitmapOrg.getWidth(),
                    bitmapOrg.getHeight() + bitmapLogo.getHeight()+footerBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmapFinal);
            canvas.drawColor(ContextCompat.getColor(getActivity(), R.color.white));

            //add logo on top
            canvas.drawBitmap(bitmapLogo, (bitmapOrg.getWidth()/2)-(bitmapLogo.getWidth()/2), 10, null);
            // add bitmap below logo
            canvas.drawBitmap(bitmapOrg, 0, bitmapLogo.getHeight()+20, null);
            // add footer
            canvas.drawBitmap(footerBitmap, 0, bitmapLogo.getHeight()+bitmapOrg.getHeight()+35, null);

            return bitmapFinal;
        }catch (Exception e){
            // A failure in decoding, font loading or drawing restores the cards and returns null
            // to captureView.
            e.printStackTrace();
            setActionButtonsVisible(true);
        }
        return null;
    }

    private void setActionButtonsVisible(Boolean visible){
        // The follow card comes back only when canFollow allows it, so a guest or the viewer's own
        // profile keeps it hidden after a share.
        cardFollow.setVisibility(visible && canFollow() ? View.VISIBLE :View.GONE);
        cardShare.setVisibility(visible ? View.VISIBLE :View.GONE);
    }

    /** Follow is offered to a logged-in user viewing another player. */
    private boolean canFollow(){
        return !NorviRex.getInstance().isUserLoggedOut() && playerId != NorviRex.getInstance().getCurrentUser().getUserId();
    }

    // Callback with the request from calling requestPermissions(...)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Logger.d("requestCode "+requestCode);
        // Checks the current permission state itself, not grantResults, then either captures the
        // card or restores the cards and tells the user the permission was refused.
        if(requestCode == 102) {
            // Make sure it's our original storage permission request
             if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                captureView(layContent);
            } else {
                 setActionButtonsVisible(true);
                AppUtils.showToast(getActivity(),getString(R.string.permission_not_granted), 1, false);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
