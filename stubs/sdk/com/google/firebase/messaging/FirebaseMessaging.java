package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the Firebase service cannot be
 * reached here): the registration token of this app instance, made on this machine the first time
 * it is asked for and the same for the rest of the process.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return Tasks.forResult(token);
    }
}
