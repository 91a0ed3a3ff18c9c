/*
 * Fills a profile form from PlayerData, which can arrive before or after the view exists, and
 * sends the edited values with the update-profile call. Spinner and city lists are built from the
 * cache in onCreateView, and the positions chosen in the spinners map back to the same cached
 * lists when saving. On success the signed-in user, its row in the user table and the shown
 * PlayerData are all changed, and a hosting PlayerProfileActivity is told so its header follows.
 * The viewCreated flag together with the order of setPlayerData and onCreateView decides when the
 * form is filled.
 */
package com.norvirex.norvirex.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.UpdateProfileRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.BowlingType;
import com.norvirex.norvirex.model.City;
import com.norvirex.norvirex.model.PlayerData;
import com.norvirex.norvirex.model.PlayingRole;
import com.norvirex.norvirex.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The info tab of one's own profile: name, e-mail, city, date of birth, playing role, batting
 * hand and bowling style can be edited and are saved with the update-profile call. The mobile
 * number is shown but not editable. Roles, bowling styles and cities come from the local
 * metadata tables.
 */
public class MyInfoFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.edtName)
    EditText etName;
    @BindView(R.id.edtEmail)
    EditText etEmail;
    @BindView(R.id.edtMobile)
    EditText etMobile;
    @BindView(R.id.edtLocation)
    AutoCompleteTextView edtLocation;
    @BindView(R.id.tvDOB)
    EditText tvDOB;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.spinPlayingRole)
    AppCompatSpinner spinPlayingRole;
    @BindView(R.id.spinBatingStyle)
    AppCompatSpinner spinBatingStyle;
    @BindView(R.id.spinBowlingStyle)
    AppCompatSpinner spinBowlingStyle;

    /**
     * Spinner positions index into this array, so position 0 sends RHB and position 1 sends LHB;
     * matching in showPlayerData ignores case.
     */
    private static final String[] BATTING_HANDS = {"RHB", "LHB"};
    private PlayerData playerData;
    /**
     * Kept in the same order as the names given to the spinner, so a selected position picks the
     * matching object; replaced from the cache each time onCreateView runs.
     */
    private ArrayList<PlayingRole> playingRoles = new ArrayList<>();
    private ArrayList<BowlingType> bowlingTypes = new ArrayList<>();
    /**
     * True only between onCreateView and onDestroyView; setPlayerData writes into the views only
     * then, otherwise the data waits until the view is created.
     */
    private boolean viewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info, container, false);
        ButterKnife.bind(this, view);
        // The mobile number cannot be edited here and is not part of the update request.
        etMobile.setEnabled(false);
        // Not focusable, so a tap opens the date picker instead of the keyboard and the date is
        // written in the picker's format.
        tvDOB.setFocusable(false);
        tvDOB.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);

        playingRoles = NorviRex.getInstance().cache.getPlayingRoles();
        bowlingTypes = NorviRex.getInstance().cache.getBowlingTypes();
        ArrayList<String> roleNames = new ArrayList<>();
        for (PlayingRole role : playingRoles)
            roleNames.add(role.getRole());
        ArrayList<String> bowlingNames = new ArrayList<>();
        for (BowlingType type : bowlingTypes)
            bowlingNames.add(type.getType());
        spinPlayingRole.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, roleNames));
        spinBatingStyle.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, BATTING_HANDS));
        spinBowlingStyle.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, bowlingNames));

        // Only active cities are offered as suggestions; on save the typed name is looked up again
        // by name.
        ArrayList<String> cityNames = new ArrayList<>();
        for (City city : NorviRex.getInstance().cache.getActiveCities())
            cityNames.add(city.getCityName());
        edtLocation.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, cityNames));

        // Set before the check below so data already given through setPlayerData is shown as soon
        // as the views exist.
        viewCreated = true;
        if (playerData != null)
            showPlayerData();
        return view;
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    public void setPlayerData(PlayerData data) {
        this.playerData = data;
        // Before the view exists, or when data is null, the data is only stored; onCreateView
        // shows it later.
        if (viewCreated && data != null)
            showPlayerData();
    }

    private void showPlayerData() {
        etName.setText(playerData.getName());
        etEmail.setText(playerData.getEmail());
        // Shown as country code and number joined by a space, e.g. code 91 and number 12345 give
        // "91 12345".
        etMobile.setText(playerData.getCountryCode() + " " + playerData.getMobile());
        edtLocation.setText(playerData.getCityName());
        // The stored date is reformatted from AppUtils.DATE_TIME_FORMAT to yyyy-MM-dd, the same
        // form the date picker writes and the update sends.
        tvDOB.setText(AppUtils.formatDate(playerData.getDob(), AppUtils.DATE_TIME_FORMAT, "yyyy-MM-dd"));
        // The loop does not stop at a match, so if several entries match, the last one is
        // selected; with no match the spinner keeps its current position.
        for (int i = 0; i < playingRoles.size(); i++) {
            if (playingRoles.get(i).getRole().equalsIgnoreCase(playerData.getPlayingRole()))
                spinPlayingRole.setSelection(i);
        }
        for (int i = 0; i < BATTING_HANDS.length; i++) {
            if (BATTING_HANDS[i].equalsIgnoreCase(playerData.getBattingHand()))
                spinBatingStyle.setSelection(i);
        }
        for (int i = 0; i < bowlingTypes.size(); i++) {
            if (bowlingTypes.get(i).getType().equalsIgnoreCase(playerData.getBowlingStyle()))
                spinBowlingStyle.setSelection(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                edtLocation.setText("");
                break;
            case R.id.tvDOB:
                showDatePicker();
                break;
            case R.id.btnUpdate:
                updateProfile();
                break;
        }
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's day and month, 18 years back.
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so March arrives as 2 and picking 5 March 2001
                // writes "2001-03-05".
                tvDOB.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Checks the name and the city, then sends the form. The city must be one of the known cities.
     */
    private void updateProfile() {
        final String name = etName.getText().toString().trim();
        if (AppUtils.isEmptyString(name)) {
            etName.setError(getString(R.string.error_please_enter_name));
            return;
        }
        final String cityName = edtLocation.getText().toString().trim();
        // A result of 0 is treated as no known city, so a typed name that is not in the city table
        // stops the save with a toast.
        final int cityId = NorviRex.getInstance().cache.getCityIdByName(cityName);
        if (cityId == 0) {
            AppUtils.showToast(getActivity(), getString(R.string.city_no_available), 1, false);
            return;
        }
        final String email = etEmail.getText().toString().trim();
        final String dob = tvDOB.getText().toString().trim();
        // Positions line up with the adapters built in onCreateView, so the shown text and the
        // sent value match.
        final String battingHand = BATTING_HANDS[spinBatingStyle.getSelectedItemPosition()];
        // When the cached role or bowling list is empty, that field is sent as null and the user
        // keeps the old id.
        final PlayingRole role = playingRoles.size() > 0 ? playingRoles.get(spinPlayingRole.getSelectedItemPosition()) : null;
        final BowlingType bowlingType = bowlingTypes.size() > 0 ? bowlingTypes.get(spinBowlingStyle.getSelectedItemPosition()) : null;

        // The request carries the signed-in user's id, not the id of the PlayerData shown.
        final User user = NorviRex.getInstance().getCurrentUser();
        UpdateProfileRequest request = new UpdateProfileRequest(user.getUserId(), name, "" + cityId, email,
                role == null ? null : "" + role.getPkPlayingRoleId(), battingHand,
                bowlingType == null ? null : "" + bowlingType.getPkBowlingTypeId(), dob);
        final Dialog progressDialog = AppUtils.showProgress(getActivity(), true);
        ApiCallManager.enqueue("update_profile", NorviRex.apiWithHeaders.updateUserProfile(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(progressDialog);
                // The fragment may have been detached while the call ran; then there is no context
                // for toasts or the activity callback, so nothing else is done.
                if (getActivity() == null)
                    return;
                if (err != null) {
                    AppUtils.showToast(getActivity(), err.getMessage(), 1, false);
                    return;
                }
                // The signed-in user, the local user table and the profile header show the saved values at once.
                user.setName(name);
                user.setEmail(email);
                user.setDob(dob);
                user.setCityId(cityId);
                user.setBattingHand(battingHand);
                // Role and bowling ids are changed only when a value was chosen from a non-empty
                // list.
                if (role != null)
                    user.setPkPlayingRoleId(role.getPkPlayingRoleId());
                if (bowlingType != null)
                    user.setPkBowlingTypeId(bowlingType.getPkBowlingTypeId());
                NorviRex.getInstance().saveCurrentUser(user.toJson());
                NorviRex.getInstance().cache.insertOrReplace(DatabaseContract.UserMaster.tableName, new ContentValues[]{user.getContentValue()});
                // playerData is null when the form was never given data; then only the user is
                // changed.
                if (playerData != null) {
                    playerData.setName(name);
                    playerData.setEmail(email);
                    playerData.setDob(dob);
                    // PlayerData keeps the city name, while the user keeps the city id.
                    playerData.setCityName(cityName);
                    playerData.setBattingHand(battingHand);
                    if (role != null)
                        playerData.setPlayingRole(role.getRole());
                    if (bowlingType != null)
                        playerData.setBowlingStyle(bowlingType.getType());
                    // Only PlayerProfileActivity gets the callback; in another host only the form
                    // and the user change.
                    if (getActivity() instanceof PlayerProfileActivity)
                        ((PlayerProfileActivity) getActivity()).onProfileUpdated(playerData);
                }
                AppUtils.showToast(getActivity(), getString(R.string.profile_updated), 2, false);
            }
        });
    }
}
