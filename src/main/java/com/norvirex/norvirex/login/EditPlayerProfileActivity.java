/*
 * Shows the player and team passed in the intent, checks the edited name and mobile number, and
 * sends them with the update-player call. Only after the server accepts the values are the local
 * player fields changed and the activity finished with that player as its result. The field views
 * are looked up in onCreate and read again in savePlayer, and the call is cancelled by its tag
 * when the screen stops.
 */
package com.norvirex.norvirex.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.UpdatePlayerRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamPlayers;

/**
 * Lets a team admin correct the name and mobile number of a player of the team who has not
 * verified the number yet (extras "Selected Player" and "team_name"). Saving sends update-player
 * and returns the changed player as "Selected Player" with RESULT_OK.
 */
public class EditPlayerProfileActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etCountryCode;
    private EditText etMobile;
    private TeamPlayers player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_player_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_edit_player));

        etName = (EditText) findViewById(R.id.edtName);
        etCountryCode = (EditText) findViewById(R.id.edtCountryCode);
        etMobile = (EditText) findViewById(R.id.edtMobile);
        TextView tvTeamName = (TextView) findViewById(R.id.tvTeamName);
        Button btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        // The same key names the player in the result, so the caller gets back the object it
        // passed, with the edited fields set.
        player = getIntent().getParcelableExtra("Selected Player");
        Team team = getIntent().getParcelableExtra("team_name");
        // Without a team extra the team name view keeps whatever the layout shows.
        if (team != null)
            tvTeamName.setText(team.getName());
        if (player != null) {
            etName.setText(player.getName());
            etCountryCode.setText(player.getCountryCod());
            etMobile.setText(player.getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave)
            savePlayer();
    }

    private void savePlayer() {
        // Values are trimmed, so a name of only spaces counts as empty; the country code is not
        // checked and may be sent empty.
        final String name = etName.getText().toString().trim();
        final String countryCode = etCountryCode.getText().toString().trim();
        final String mobile = etMobile.getText().toString().trim();
        if (AppUtils.isEmptyString(name)) {
            etName.setError(getString(R.string.error_please_enter_name));
            return;
        }
        if (AppUtils.isEmptyString(mobile)) {
            etMobile.setError(getString(R.string.error_please_enter_mobile));
            return;
        }
        // The dialog is hidden first thing in the callback, on error as well as on success.
        final Dialog progressDialog = AppUtils.showProgress(this, true);
        // All three fields are sent as currently shown, changed or not, and the player id goes as
        // a string.
        UpdatePlayerRequest request = new UpdatePlayerRequest(countryCode, mobile, name, String.valueOf(player.getPlayerId()));
        ApiCallManager.enqueue("update_player", NorviRex.apiWithHeaders.updatePlayer(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(progressDialog);
                // On error the player object and the result stay unchanged and the screen stays
                // open, so the user can correct the fields and save again.
                if (err != null) {
                    AppUtils.showToast(EditPlayerProfileActivity.this, err.getMessage(), 1, false);
                    return;
                }
                // The local object is changed only after the server accepted the values, so the
                // returned player matches what was saved, including the trimming.
                player.setName(name);
                player.setCountryCod(countryCode);
                player.setMobile(mobile);
                Intent data = new Intent();
                data.putExtra("Selected Player", player);
                setResult(Activity.RESULT_OK, data);
                AppUtils.showToast(EditPlayerProfileActivity.this, getString(R.string.player_updated), 2, false);
                AppUtils.finishActivity(EditPlayerProfileActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AppUtils.finishActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        // Cancels the request enqueued in savePlayer under the same tag before the activity stops.
        ApiCallManager.cancelCall("update_player");
        super.onStop();
    }
}
