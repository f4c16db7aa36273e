// Stand-in for Firebase Instance ID (com.google.firebase.iid; not served by any registry): the app instance's
// identity. A push token comes only from registering with the FCM servers, which are not reachable from here,
// so getToken() answers null, as the real SDK does before registration has succeeded.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
