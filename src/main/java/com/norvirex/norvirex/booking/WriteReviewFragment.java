/*
 * A dialog for giving a star rating with a comment, either as a new review or as an edit of an
 * existing one. Setup reads an ecosystem id and type from the arguments. When "is_tournament_edit"
 * is true, it also parses the "extra_popup_data" JSON to prefill the stars and comment and to
 * supply the rating id for the update. OK sends either a giveRate or an updateRating call through
 * ApiCallManager under a tag, and on success the dialog closes and the RetryListener found in
 * onCreate is told to reload through onRetry.
 */
package com.norvirex.norvirex.booking;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.RetryListener;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.GiveRating;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteReviewFragment extends DialogFragment implements
        View.OnClickListener {
    Button btnCancel, btnOk;
    EditText edtReviewMessage;
    AppCompatRatingBar ratingBar;

    RetryListener reviewListener;
    private int dialogWidth;
    /**
     * Static, so newInstance overwrites it for every instance, while the title actually shown
     * comes from the "dialog_title" argument in onCreateDialog.
     */
    public static String dialogTitle;
    TextView tvTitle, tvReviewTitle;
    private int ecosystemId;
    String ecosystemType = "";
    /**
     * Set only in edit mode, where submitEditedReview reads the rating id from it.
     */
    JSONObject extraPopupData;
    boolean isTournamentEdit = false;

    public static WriteReviewFragment newInstance(String title) {
        WriteReviewFragment f = new WriteReviewFragment();
        dialogTitle = title;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);

        try {

            // The listener is looked up in order: target fragment, then parent fragment, then the
            // activity. Whichever one is found is cast to RetryListener, and a failed cast is
            // rethrown with a message.
            if (getTargetFragment() != null) {
                reviewListener = (RetryListener) getTargetFragment();
            } else if (getParentFragment() != null) {
                reviewListener = (RetryListener) getParentFragment();
            } else {
                reviewListener = (RetryListener) getActivity();
            }

        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Calling Fragment must implement InsightsFilter");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.raw_rate_review, null);
        // Binding has to happen before any of the view fields below are touched.
        ButterKnife.bind(this, view);
        // The arguments must be set before the dialog is created, because their values are read
        // here without a null check.
        Bundle bundle = getArguments();
        ecosystemId = bundle.getInt("ecosystemId", 0);
        ecosystemType = bundle.getString("ecosystemType", "");

        tvTitle.setText(bundle.getString("dialog_title"));

        tvTitle.setText(bundle.getString("dialog_title"));
        tvReviewTitle.setText(bundle.getString("categoryName"));

        if (bundle.getBoolean("is_tournament_edit", false)) {
            isTournamentEdit = true;
            try {
                // A JSON parse failure is only printed, which leaves the fields empty while edit
                // mode stays on.
                extraPopupData = new JSONObject(bundle.getString("extra_popup_data"));

                ratingBar.setRating(extraPopupData.optInt("rating"));
                edtReviewMessage.setText(extraPopupData.optString("comment"));
                // Places the cursor after the prefilled comment.
                edtReviewMessage.setSelection(edtReviewMessage.getText().length());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // 30% of the screen width in pixels, so a 1080-pixel-wide screen gives 324.
        dialogWidth = getActivity().getResources().getDisplayMetrics().widthPixels * 30 / 100;
        builder.setView(view);

        // Never let the rating drop below one star
        ratingBar.setOnRatingBarChangeListener(new AppCompatRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Resets any rating under 1 back to 1, including when the user drags it to zero,
                // so a review always carries at least one star.
                if (ratingBar.getRating() < 1) {
                    ratingBar.setRating(1f);
                }
            }
        });

        return builder.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog fragment with a plain commit, which the FragmentManager carries out
        // asynchronously.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden before either button acts.
        if (getActivity() != null)
            AppUtils.hideKeyboard(getActivity(), edtReviewMessage);
        switch (v.getId()) {
            case R.id.btnCancel:
                this.getDialog().dismiss();
                break;

            case R.id.btnOk:

                if (isTournamentEdit) {
                    submitEditedReview();
                } else {
                    submitNewReview();
                }

                break;
        }
    }

    @Override
    public void onStop() {
        // Both tags are cancelled whichever request this dialog sent.
        ApiCallManager.cancelCall("giveRate");
        ApiCallManager.cancelCall("updateRating");
        super.onStop();
    }

    private void submitNewReview() {
        final Dialog progressDialog = AppUtils.showProgress(getActivity(), true);

        // The comment is trimmed here, but submitEditedReview sends it untrimmed.
        GiveRating data = new GiveRating(ratingBar.getRating(), ecosystemType, ecosystemId, edtReviewMessage.getText().toString().trim());

        ApiCallManager.enqueue("giveRate",
                NorviRex.apiWithHeaders.giveRate(
                        AppUtils.getDeviceId(getActivity()),
                        NorviRex.getInstance().getAccessToken2(), data),
                new CallbackAdapter() {

                    @Override
                    public void onApiResponse(ErrorResponse err,
                                              BaseResponse ob) {
                        AppUtils.dismissProgress(progressDialog);
                        // An error response is only logged and leaves the dialog open, so the user
                        // can press OK again.
                        if (err != null) {
                            Logger.d("err " + err);
                        } else {
                            Logger.d("giveRate " + ob);
                            try {

                                if (getDialog() != null)
                                    getDialog().dismiss();

                                // A failure in this cast or parse is caught after the dismiss, and
                                // the listener is then not notified.
                                JsonObject jsonObject = (JsonObject) ob.getData();
                                JSONObject jb = new JSONObject(jsonObject.toString());

                                if (reviewListener != null) {
                                    reviewListener.onRetry();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void submitEditedReview() {
        final Dialog progressDialog = AppUtils.showProgress(getActivity(), true);

        JsonObject data = new JsonObject();
        // The update body carries only rating and comment; the review being changed is named by
        // "rating_id" from extraPopupData together with the ecosystem type.
        data.addProperty("rating", ratingBar.getRating());
        data.addProperty("comment", edtReviewMessage.getText().toString());

        ApiCallManager.enqueue("updateRating",
                NorviRex.apiWithHeaders.updateRating(
                        AppUtils.getDeviceId(getActivity()),
                        NorviRex.getInstance().getAccessToken2(), extraPopupData.optInt("rating_id"),ecosystemType, data),
                new CallbackAdapter() {

                    @Override
                    public void onApiResponse(ErrorResponse err,
                                              BaseResponse ob) {
                        AppUtils.dismissProgress(progressDialog);
                        if (err != null) {
                            Logger.d("err " + err);
                        } else {
                            Logger.d("updateRating " + ob);
                            try {

                                if (getDialog() != null)
                                    getDialog().dismiss();

                                JsonObject jsonObject = (JsonObject) ob.getData();
                                JSONObject jb = new JSONObject(jsonObject.toString());

                                // The same success path as a new review: the dialog is dismissed
                                // and then the listener reloads.
                                if (reviewListener != null) {
                                    reviewListener.onRetry();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
