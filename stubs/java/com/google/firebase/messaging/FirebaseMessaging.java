/*
 * Stand-in for Firebase Cloud Messaging's client (no served build fits a support-library app, and the
 * push server is a host this machine lacks): it keeps the topics the app subscribes to.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // The topic is only kept in this stub's set, while Firebase registers the subscription
        // with its server.
        topics.add(topic);
    }
}
