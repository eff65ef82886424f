package ru.pelraro.notify.core.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the library's broadcasts to the app's own receivers only.
 */
public final class BroadcastUtils {
    private BroadcastUtils() {
    }

    public static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
