/*
 * Broadcast receiver whose every delivery, whatever the intent, hands the application context to
 * PushPullerService.initialize.
 */
package ru.pelraro.cloud.service.pushpuller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AlarmPullerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        PushPullerService.initialize(context.applicationContext)
    }
}
