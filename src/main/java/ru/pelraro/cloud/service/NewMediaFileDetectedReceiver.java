/*
 * Forwards any broadcast it receives to CloudService. It wraps the original intent as an extra of
 * a new intent with action ACTION_EXTERNAL_EVENT and enqueues that as cloud work, so the service,
 * not the receiver, handles the event.
 */
package ru.pelraro.cloud.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Слушатель появления нового медиа-файла, пересылает событие в CloudService
 */
public class NewMediaFileDetectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String log = "=== NewMediaFileDetectedReceiver:onReceive " + intent.getAction()+" ===";
        log = "NewMediaFileDetectedReceiver:onReceive " + intent.getDataString();

        Intent ext = new Intent(context, CloudService.class);
        ext.setAction("ACTION_EXTERNAL_EVENT");

        // The whole incoming intent is carried under EXT_INTENT, so the service can read its
        // action and data.
        ext.putExtra("EXT_INTENT", intent);
        CloudService.enqueueCloudWork(context, ext);
    }

}
