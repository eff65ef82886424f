package ru.pelraro.verify.core.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the library's broadcasts to the app's own receivers only.
 */
public final class BroadcastSender {
    private BroadcastSender() {
    }

    public static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
