/*
 * Relays the system's time-zone, date and time change broadcasts as bus messages through
 * BroadcastSender, but only when ContextChecks reports the context as enabled. Any other action
 * sends nothing.
 */
package ru.pelraro.verify.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.pelraro.libverify.utils.ContextChecks;
import ru.pelraro.verify.core.utils.components.BusMessageType;

public class TimeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null context, intent or action ends handling with nothing sent.
        if (context == null || intent == null || intent.getAction() == null) {
            return;
        }
        if (!ContextChecks.isEnabled(context)) {
            return;
        }

        Intent out = null;
        switch (intent.getAction()) {
            case Intent.ACTION_TIMEZONE_CHANGED:
                out = new Intent(BusMessageType.API_TIME_ZONE_CHANGED.toString());
                // Copies the "time-zone" extra unchanged; it is null if the incoming intent lacks
                // it.
                out.putExtra("time-zone", intent.getStringExtra("time-zone"));
                break;
            case Intent.ACTION_DATE_CHANGED:
            case Intent.ACTION_TIME_CHANGED:
                out = new Intent(BusMessageType.API_DATE_TIME_CHANGED.toString());
                break;
        }

        intent.getAction();
        if (out != null) {
            BroadcastSender.send(context, out);
        }
    }
}
