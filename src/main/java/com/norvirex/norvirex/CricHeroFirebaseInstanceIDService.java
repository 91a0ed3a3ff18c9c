/*
 * Logs the Firebase Instance ID token whenever Firebase reports a refresh. The token is fetched
 * again inside the callback and is only written to the log, never stored or sent by this class.
 */
package com.norvirex.norvirex;

import com.orhanobut.logger.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class CricHeroFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Logger.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

    }
}
