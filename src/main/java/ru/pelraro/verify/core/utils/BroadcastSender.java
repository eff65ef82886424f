package ru.pelraro.verify.core.utils;

import android.content.Context;
import android.content.Intent;

import ru.pelraro.notify.core.utils.BroadcastUtils;

/**
 * Sends the library's broadcasts to the app's own receivers only.
 */
public final class BroadcastSender {
    private BroadcastSender() {
    }

    public static void send(Context context, Intent intent) {
        BroadcastUtils.send(context, intent);
    }
}
