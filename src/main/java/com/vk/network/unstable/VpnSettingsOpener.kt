/*
 * Opens the system VPN settings screen and, if that throws, the general settings screen; returns
 * whether either launch succeeded.
 */
package com.vk.network.unstable

import android.content.Context
import android.content.Intent
import android.util.Log

internal object VpnSettingsOpener {
    fun openVpnSettings(ctx: Context): Boolean {
        val intent = Intent(android.provider.Settings.ACTION_VPN_SETTINGS).apply {
            // NEW_TASK allows launching from a context that is not an activity, such as the
            // application.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            ctx.startActivity(intent); true
        } catch (e: Throwable) {
            UnstableNetworkDetector.getConfig()?.logger
            Log.w("VpnSettingsOpener", "Cannot open VPN settings", e)
            try {
                ctx.startActivity(Intent(android.provider.Settings.ACTION_SETTINGS)); true
            } catch (e: Throwable) {
                UnstableNetworkDetector.getConfig()?.logger
                Log.w("VpnSettingsOpener", "Cannot open settings", e)
                // False only when both launches threw.
                false
            }
        }
    }

}
