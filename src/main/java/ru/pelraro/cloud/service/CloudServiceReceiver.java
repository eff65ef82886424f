/*
 * Forwards each received broadcast, unchanged, to CloudService's work queue after logging; the
 * action is checked there, not here.
 */
package ru.pelraro.cloud.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CloudServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[PUSH] CloudServiceReceiver started");
        CloudService.enqueueCloudWork(context, intent);
    }
}
