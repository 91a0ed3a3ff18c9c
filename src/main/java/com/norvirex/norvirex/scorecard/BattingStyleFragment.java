/*
 * Dialog that lets the user pick a left- or right-handed batting style for a player passed in
 * through its arguments, then saves the choice to the server and the local cache. newInstance
 * stores the player, onCreate reads it back, and onCreateDialog binds the views and fills in the
 * texts and hand cards. Tapping a card records "LHB" or "RHB" and highlights it. OK sends an
 * update request carrying the player's other profile fields, and a successful response closes the
 * dialog and writes the new style to the local user table. The pending request is cancelled
 * whenever the fragment stops.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.UpdateProfileRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

public class BattingStyleFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.viewLeftHand)
    View viewLeftHand;
    @BindView(R.id.viewRightHand)
    View viewRightHand;

    private Context context;
    private View dialogView;
    /**
     * Must be set through newInstance, since onCreateDialog reads player.getName() without a null
     * check.
     */
    Player player;
    /**
     * Null until a hand card is tapped, then "LHB" or "RHB"; OK refuses to send while it is empty.
     */
    private String battingStyle;

    /**
     * The player is stored as a Parcelable under the key "Selected Player" in the arguments
     * bundle, which is kept when the fragment is re-created and is read back in onCreate.
     */
    public static BattingStyleFragment newInstance(Player player) {
        BattingStyleFragment fragment = new BattingStyleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Selected Player", player);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            player = (Player) getArguments().getParcelable("Selected Player");
        }
    }

    /**
     * Adds the fragment with a plain transaction and swallows any exception, such as the one
     * raised when committing after the host's state is saved, so a failed show only logs a stack
     * trace.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the request registered under "update_user", so its callback does not run after the
     * dialog stops; the tag must match the one used in updateProfile.
     */
    @Override
    public void onStop() {
        ApiCallManager.cancelCall("update_user");
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.raw_dialog_fragment_batting_style, null);
        Logger.d("onCreateDialog ");
        // Binding also wires the card click handlers marked with OnClick; the fields used below
        // are null before this call.
        ButterKnife.bind(this, dialogView);

        tvTitle.setText(getString(R.string.title_batting_style));
        String desc = getString(R.string.desc_bowling_style, player.getName());
        tvDesc.setText(AppUtils.formatText(getActivity(), desc, player.getName()));
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setHandLabels();

        this.dialogView = dialogView;
        builder.setView(dialogView);

        return builder.create();
    }

    /**
     * Both hand cards contain the same child layout, so each image and label is found by the same
     * id inside its own card instead of through a binding.
     */
    private void setHandLabels() {
        ImageView imgLeftHand = (ImageView) viewLeftHand.findViewById(R.id.imgPlayer);
        ImageView imgRightHand = (ImageView) viewRightHand.findViewById(R.id.imgPlayer);

        TextView tvLeftHandName = (TextView) viewLeftHand.findViewById(R.id.tvPlayerName);
        TextView tvRightHandName = (TextView) viewRightHand.findViewById(R.id.tvPlayerName);

        tvLeftHandName.setText(getString(R.string.left_hand_bat));
        tvRightHandName.setText(getString(R.string.right_hand_bat));

        // Set hand image
        imgLeftHand.setImageResource(R.drawable.left_hand_bat);
        imgRightHand.setImageResource(R.drawable.right_hand_bat);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * OK sends the update only once a style is chosen; otherwise it shows an error and leaves the
     * dialog open.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
            case R.id.btnOk:
                if (!AppUtils.isEmpty(battingStyle)) {
                    updateProfile();
                } else
                    AppUtils.showMessage(getActivity(), getString(R.string.error_select_batting_style), 1, true);
                break;

            case R.id.btnCancel:
                getDialog().dismiss();
                break;
        }
    }


    /**
     * Selecting one card always clears the other, so at most one card is highlighted and
     * battingStyle matches it.
     */
    @OnClick(R.id.viewLeftHand)
    void viewLeftHand(View view) {
        battingStyle = "LHB";
        highlightHand(view);
        unhighlightHand(viewRightHand);
    }

    @OnClick(R.id.viewRightHand)
    void viewRightHand(View view) {
        battingStyle = "RHB";
        highlightHand(view);
        unhighlightHand(viewLeftHand);
    }

    /**
     * Expects a CardView with imgSelected and cvSelectedBackground children; the selected card is
     * raised to elevation 10, against 4 for the unselected one.
     */
    private void highlightHand(View view) {
        CardView cvView = ((CardView) view);
        cvView.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green_background_color));
        view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cvView.setCardElevation(10);
    }

    private void unhighlightHand(View view) {
        CardView cvView = ((CardView) view);
        cvView.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background_color));
        view.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cvView.setCardElevation(4);
    }

    /**
     * Sends the whole profile, not just the batting style: ids stored as 0 are sent as null and
     * the others as strings, so a city id of 12 goes as "12" and a city id of 0 as null.
     */
    private void updateProfile() {
        UpdateProfileRequest updateUserProfile = new UpdateProfileRequest(player.getPkPlayerId(),
                player.getName(), player.getFkCityId() == 0 ? null : String.valueOf(player.getFkCityId()),
                player.getEmail(), player.getFkPlayingRoleId() == 0 ? null : String.valueOf(player.getFkPlayingRoleId()), battingStyle,
                player.getFkBowlingTypeId() == 0 ? null : String.valueOf(player.getFkBowlingTypeId()), player.getDOB());

        // The callback dismisses this progress dialog before anything else, whether the call
        // succeeds or fails.
        final Dialog progressDialog = AppUtils.showProgressDialog(getActivity(), true);

        ApiCallManager.enqueue("update_user", NorviRex.apiWithHeaders.updateUserProfile(
                AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), updateUserProfile), new
                CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponseResponse) {
                        AppUtils.dismissDialog(progressDialog);

                        if (errorResponse != null) {
                            Logger.d("err " + errorResponse);

                            AppUtils.showMessage(getActivity(), errorResponse.getMessage(), 1, false);
                        } else if (isAdded()) {
                            if (getDialog() != null)
                                getDialog().dismiss();
                            Logger.d("JSON " + (JsonObject) baseResponseResponse.getData());

                            // update in local DB
                            ContentValues cv = new ContentValues();
                            cv.put(DatabaseContract.UserMaster.battingHandColumn, battingStyle);
                            NorviRex.getInstance();
                            // Only the batting hand column of the cached row whose id equals this
                            // player's id is changed.
                            NorviRex.cache.updateRows(DatabaseContract.UserMaster.tableName, cv, DatabaseContract.UserMaster.idColumn + "=='" + player.getPkPlayerId() + "'", null);

                            AppUtils.showMessage(getActivity(), "Player profile successfully updated.", 2, false);
                        }
                    }
                }
        );
    }
}
