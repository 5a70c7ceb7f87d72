// Stand-in for Firebase's instance id (Google Play services are not here).
package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance id, whose tokens come from Google Play services on a device and
 * Google's servers, neither of which is here. It keeps this install's push token in memory: one is
 * made when there is none, and deleteInstanceId forgets it.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = java.util.UUID.randomUUID().toString();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws java.io.IOException {
        token = null;
    }
}
