/*
 * Logs at debug level which component the user chose in the share sheet, and hands the SHARE_SHA1
 * extra to StoriesAnalytics as the sharing id.
 */
package ru.pelraro.cloud.service

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import ru.pelraro.cloud.feature.stories.StoriesAnalytics
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Ресивер на Share sheet для стат.
 */
class ShareReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            it.getParcelableExtra<ComponentName>("android.intent.extra.CHOSEN_COMPONENT")?.let {
                CloudLogger.logDebug("CHOSEN_COMPONENT") {
                    it.shortClassName
                }
            }
            // Runs even when the chosen component is absent, and a missing extra passes null.
            StoriesAnalytics.setSharingId(it.getStringExtra("SHARE_SHA1"))
        }
    }

    companion object
}
