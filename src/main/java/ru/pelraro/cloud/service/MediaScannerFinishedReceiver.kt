/*
 * Broadcast receiver that writes a forced log entry and then starts a camera upload sync with
 * false for each broadcast delivered.
 */
package ru.pelraro.cloud.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import vk.team.cloud.logger.facade.CloudLogger

class MediaScannerFinishedReceiver : BroadcastReceiver() {

    private fun logMessage() = "BroadcastReceiver.MEDIA_SCANNER_FINISHED startCameraUploadSync"

    /**
     * Context and intent are unused, so the sync starts whatever action or extras the intent
     * carries.
     */
    override fun onReceive(context: Context, intent: Intent) {
        CloudLogger.logEvent(clazz = MediaScannerFinishedReceiver::class.java, force = true) { logMessage() }
        CloudServiceHelper.startCameraUploadSync(false)
    }
}
