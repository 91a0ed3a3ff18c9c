/*
 * Shows a logout notice with a single OK button. Both OK and the back key call logout(), which
 * writes false under the "logout" preference, calls NorviRex.getInstance().logout() and opens
 * SplashActivity as a fresh task before finishing. onPause and onStop write the same false value
 * whenever the screen leaves the foreground.
 */
package com.norvirex.norvirex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.jcc.R;

public class LogOutActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);

        TextView title=(TextView)findViewById(R.id.tvTitle);
        TextView msg=(TextView)findViewById(R.id.tvMsg);

        title.setText(getString(R.string.Logout_title));
        msg.setText(getString(R.string.Logout_mesg));

        Button positive=(Button)findViewById(R.id.btnPositive);
        positive.setText("OK");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void logout() {
        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putBoolean("logout",false);
        NorviRex.getInstance().logout();
        Intent i=new Intent(LogOutActivity.this,SplashActivity.class);
        i. setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK together with CLEAR_TASK makes the splash screen the only activity in a new
        // task, so back cannot return to screens from the logged-out session.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    protected void onStop() {

        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putBoolean("logout",false);
        super.onStop();
    }

    @Override
    protected void onPause() {

        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putBoolean("logout",false);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back does not just dismiss the notice; it performs the full logout before the default
        // back handling runs.
        logout();
        super.onBackPressed();
    }
}
