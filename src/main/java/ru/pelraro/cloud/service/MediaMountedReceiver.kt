/*
 * Broadcast receiver that writes a forced log entry and then starts a camera upload sync with
 * false on every broadcast it receives.
 */
package ru.pelraro.cloud.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import vk.team.cloud.logger.facade.CloudLogger

class MediaMountedReceiver : BroadcastReceiver() {

    private fun logMessage() = "BroadcastReceiver.MEDIA_MOUNTED startCameraUploadSync"

    /**
     * The intent's action is not checked, so any intent delivered here triggers the same log and
     * sync.
     */
    override fun onReceive(context: Context, intent: Intent) {
        CloudLogger.logEvent(clazz = MediaMountedReceiver::class.java, force = true) { logMessage() }
        CloudServiceHelper.startCameraUploadSync(false)
    }
}
