/*
 * Receives a referrer broadcast and forwards its "referrer" extra to a local broadcast whose
 * action is the INSTALL_REFERRER_RECEIVED bus type name. The extra is renamed to
 * "install_referrer" on the way.
 */
package ru.pelraro.libnotify.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.pelraro.notify.core.utils.NotifyLog;
import ru.pelraro.notify.core.utils.components.BusMessageType;
import ru.pelraro.notify.core.utils.BroadcastUtils;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null input is ignored rather than failing.
        if (context == null || intent == null) {
            return;
        }
        final String referrer = intent.getStringExtra("referrer");
        // A missing extra gives null, which is logged and forwarded as is.
        NotifyLog.debug("InstallReferrerReceiver", "install referrer received: %s", referrer);
        final Intent localIntent = new Intent(BusMessageType.INSTALL_REFERRER_RECEIVED.name());
        localIntent.putExtra("install_referrer", referrer);
        BroadcastUtils.send(context, localIntent);
    }
}
