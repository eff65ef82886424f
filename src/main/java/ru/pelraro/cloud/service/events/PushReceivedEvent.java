package ru.pelraro.cloud.service.events;

import com.google.firebase.messaging.RemoteMessage;

/** A push message arrived. */
public class PushReceivedEvent {
    public final RemoteMessage message;

    public PushReceivedEvent(RemoteMessage message) {
        this.message = message;
    }
}
