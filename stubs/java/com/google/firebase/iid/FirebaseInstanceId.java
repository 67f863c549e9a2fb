/*
 * Stand-in for Firebase's instance id (the push server that issues tokens is a host this machine
 * lacks): one random token per process, made on first use.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // Never null in this stub, unlike Firebase, which can return null before a token is
        // issued.
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }
}
