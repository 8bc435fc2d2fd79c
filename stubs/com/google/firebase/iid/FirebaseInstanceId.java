package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (the push service can't be reached here): one random token
 * per app process.
 */
public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    /**
     * A local random UUID; the SDK's getToken can return null.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
