package com.norvirex.norvirex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.login.ProfileActivity;
import com.norvirex.norvirex.login.SignUpActivity;
import com.norvirex.norvirex.tournament.AssociationMainActivity;

/**
 * Launcher: routes a fresh install to the intro, a signed-in user home (or back to an unfinished
 * profile set-up) and anyone else to sign-in. LogOutActivity and the deep-linked screens restart it.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent next;
        if (!AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getBoolean(PrefKeys.KEY_INTRO_SEEN, false)) {
            // first run: IntroActivity marks the intro seen when it is left
            next = new Intent(this, IntroActivity.class);
        } else if (NorviRex.getInstance().getCurrentUser() != null
                && AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getBoolean("profile_flow_started", false)) {
            // a new user who left the profile set-up unfinished (ProfileActivity clears the flag on the way home)
            next = new Intent(this, ProfileActivity.class);
        } else if (NorviRex.getInstance().getCurrentUser() != null) {
            // home is AssociationMainActivity (what SignInWithPinActivity.goToHome() opens)
            next = new Intent(this, AssociationMainActivity.class);
        } else {
            // sign-in starts from the phone number, where the intro leads (IntroActivity -> SignUpActivity)
            next = new Intent(this, SignUpActivity.class);
        }
        startActivity(next);
        finish();
    }
}
