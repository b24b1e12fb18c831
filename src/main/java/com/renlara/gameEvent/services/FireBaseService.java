/*
 * Receives each new push token from Firebase Cloud Messaging and, if it is not null, passes it to
 * the LogEventHelper singleton created for this service.
 */
package com.renlara.gameEvent.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.renlara.gameEvent.helper.LogEventHelper;

public class FireBaseService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        if (token != null) {
            LogEventHelper.getInstance(this).setPushToken(token);
        }
    }

}
