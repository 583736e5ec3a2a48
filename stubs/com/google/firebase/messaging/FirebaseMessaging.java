// Stand-in for Firebase Cloud Messaging (client library not served): there is no push service here, so a topic
// subscription has nothing to deliver.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
    }
}
