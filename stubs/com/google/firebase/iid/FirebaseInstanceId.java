// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, not served here). This machine has no
// Firebase registration, so there is no token: getToken answers null, as the library does before one exists.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
