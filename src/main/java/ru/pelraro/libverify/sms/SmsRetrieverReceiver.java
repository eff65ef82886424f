/*
 * Receives broadcasts and passes only the Play services SMS_RETRIEVED action on to
 * SmsRetrieverService.handleIntent. Other actions and null input are ignored.
 */
package ru.pelraro.libverify.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.pelraro.notify.core.utils.NotifyLog;

public class SmsRetrieverReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
            NotifyLog.info("SmsRetrieverReceiver", "sms retrieved action received");
            // The application context is passed because it outlives this receiver call.
            SmsRetrieverService.handleIntent(context.getApplicationContext(), intent);
        }
    }
}
