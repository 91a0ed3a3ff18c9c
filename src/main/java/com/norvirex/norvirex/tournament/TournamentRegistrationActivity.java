/*
 * Reads the registration form, checks that two fields are filled, and builds a
 * TournamentRegistrationRequest from it. It then sends the request through ApiCallManager while a
 * progress dialog is shown. The asynchronous callback closes the dialog and then either shows the
 * error or shows a success message and finishes the activity. The view fields are filled once in
 * onCreate, and onClick and register rely on them from then on.
 */
package com.norvirex.norvirex.tournament;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.TournamentRegistrationRequest;
import com.norvirex.norvirex.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a new tournament with the organiser's details (the organiser's name and number start
 * from the signed-in user). The tournament name and the organiser's number are required; dates are
 * typed as dd/MM/yyyy. On success the server's message is shown and the screen closes.
 */
public class TournamentRegistrationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are null until onCreate looks them up. onClick reads them directly, so they
     * must be assigned before the button listener is set.
     */
    EditText etTournamentName;
    EditText etOrganizerName;
    EditText etCountryCode;
    EditText etContactNumber;
    EditText etFromDate;
    EditText etToDate;
    EditText etAboutUs;
    Spinner spinnerBallType;
    CheckBox cbCanContact;
    Button btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_tournament_registration));

        etTournamentName = (EditText) findViewById(R.id.etTournamentName);
        etOrganizerName = (EditText) findViewById(R.id.etOrganizerName);
        etCountryCode = (EditText) findViewById(R.id.etCountryCode);
        etContactNumber = (EditText) findViewById(R.id.etContactNumber);
        etFromDate = (EditText) findViewById(R.id.etFromDate);
        etToDate = (EditText) findViewById(R.id.etToDate);
        etAboutUs = (EditText) findViewById(R.id.etAboutUs);
        spinnerBallType = (Spinner) findViewById(R.id.spinnerBallType);
        cbCanContact = (CheckBox) findViewById(R.id.cbCanContact);
        btnRegister = (Button) findViewById(R.id.btnRegister);

        // The spinner's entries come from a string-array resource. onClick sends the selected
        // entry's text, not its position.
        ArrayAdapter<CharSequence> ballTypes = ArrayAdapter.createFromResource(this, R.array.arrayBallType, R.layout.raw_spinner_item_chart);
        ballTypes.setDropDownViewResource(R.layout.raw_simple_spinner_dropdown_item);
        spinnerBallType.setAdapter(ballTypes);

        // The organiser's name, country code and number are pre-filled only when a user is signed
        // in. All three stay editable.
        User user = NorviRex.getInstance().getCurrentUser();
        if (user != null) {
            etOrganizerName.setText(user.getName());
            etCountryCode.setText(user.getCountryCode());
            etContactNumber.setText(user.getMobile());
        }
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The name is checked before the contact number. A form missing both shows only the name
        // error until that field is filled.
        String name = etTournamentName.getText().toString().trim();
        String contact = etContactNumber.getText().toString().trim();
        if (AppUtils.isEmptyString(name)) {
            etTournamentName.setError(getString(R.string.error_enter_tournament_name));
            return;
        }
        if (AppUtils.isEmptyString(contact)) {
            etContactNumber.setError(getString(R.string.error_enter_contact_number));
            return;
        }
        // The to-date is converted and passed before the from-date, in that argument order. The
        // last argument is 1 when the contact checkbox is ticked and 0 otherwise. The two leading
        // zeros and the 1 before it are fixed values.
        TournamentRegistrationRequest request = new TournamentRegistrationRequest(0, 0, name, etOrganizerName.getText().toString().trim(),
                etCountryCode.getText().toString().trim(), contact, toServerDate(etToDate), toServerDate(etFromDate),
                String.valueOf(spinnerBallType.getSelectedItem()), etAboutUs.getText().toString().trim(), 1, cbCanContact.isChecked() ? 1 : 0);
        register(request);
    }

    /**
     * A blank field gives an empty string without calling changeDateFormat. Other text is treated
     * as day/month/year and rewritten as year-month-day.
     */
    private String toServerDate(EditText date) {
        String text = date.getText().toString().trim();
        return AppUtils.isEmptyString(text) ? "" : AppUtils.changeDateFormat(text, "dd/MM/yyyy", "yyyy-MM-dd");
    }

    private void register(TournamentRegistrationRequest request) {
        // The dialog is shown before the call is queued. The callback dismisses it first, so it
        // closes on both the error path and the success path.
        final Dialog dialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("tournament_registration", NorviRex.apiWithHeaders.tournamentRegistration(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissProgressDialog(dialog);
                // On an error the server's message is shown and the activity stays open, which
                // keeps the typed form for another try.
                if (errorResponse != null) {
                    AppUtils.showToast(TournamentRegistrationActivity.this, errorResponse.getMessage(), 1, false);
                    return;
                }
                // The string resource is the fallback. It is replaced only when the response's
                // JSON object has a non-empty "message". A JSONException is printed and the
                // fallback is kept.
                String message = getString(R.string.msg_tournament_registration_sent);
                try {
                    JSONObject object = baseResponse.getJsonObject();
                    if (object != null && !AppUtils.isEmptyString(object.optString("message"))) {
                        message = object.optString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The toast is shown before the activity finishes, so the message stays visible
                // after the screen closes.
                AppUtils.showToast(TournamentRegistrationActivity.this, message, 2, true);
                AppUtils.finishActivity(TournamentRegistrationActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen and consumes the event. Every other item goes to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            AppUtils.finishActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
