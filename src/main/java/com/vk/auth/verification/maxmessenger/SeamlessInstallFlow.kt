/*
 * Binds to the service that answers the install-provider intent action in the fragment's host
 * activity, and reports each stage to analytics. startInstall finds the fragment's activity and
 * the first matching service. It then drops any earlier binding and binds a new
 * RapidServiceConnection, which is handed this flow and both callbacks. The activity and
 * connection are kept as shared state so that unbind and disconnect can release the binding later.
 */
package com.vk.auth.verification.maxmessenger

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.superapp.analytics.MaxMessengerAnalytics
import vk.team.cloud.logger.DebugLog

internal class SeamlessInstallFlow(
    private val fragment: Fragment,
    val analytics: MaxMessengerAnalytics,
) {
    private var activity: FragmentActivity? = null
    private var connection: RapidServiceConnection? = null

    // Releases the current binding but keeps the activity
    fun unbind() {
        connection?.let { activity?.unbindService(it) }
        connection = null
    }

    /**
     * Unlike unbind, this also forgets the activity, so nothing can be unbound until startInstall
     * runs again.
     */
    fun disconnect() {
        connection?.let { activity?.unbindService(it) }
        connection = null
        activity = null
    }

    /**
     * Returns true only when bindService accepts the binding. It returns false if there is no
     * activity, no matching service, a refused bind or an exception.
     */
    fun startInstall(onSuccess: (String) -> Unit, onError: () -> Unit): Boolean {
        // requireActivity throws when the fragment is detached, and runCatching turns that into
        // null and an early false.
        val activityContext = runCatching {
            fragment.requireActivity()
        }.getOrNull() ?: run {
            DebugLog.instance.log("DefaultClientSeamlessInstallFlow No available activityContext")
            return false
        }
        activity = activityContext

        // The component is set only when queryIntentServices finds a service, and the first match
        // wins if several do.
        val intent = Intent("ru.vk.provider.install.rapid.RapidTokenProvider").apply {
            activityContext.packageManager.queryIntentServices(this, 0)
                .firstOrNull()
                ?.serviceInfo
                ?.let { component = ComponentName(it.packageName, it.name) }
        }

        if (intent.component == null) {
            DebugLog.instance.log("DefaultClientSeamlessInstallFlow Unable to start install")
            analytics.onInstallFailed()
            return false
        }

        DebugLog.instance.log("DefaultClientSeamlessInstallFlow Service binding called")

        return try {
            // Releasing any earlier connection first keeps at most one binding held.
            connection?.let { activity?.unbindService(it) }
            connection = null
            val newConnection = RapidServiceConnection(this, onError, onSuccess)
            analytics.onServiceBindStarted()
            if (!activityContext.bindService(intent, newConnection, Context.BIND_AUTO_CREATE)) {
                activityContext.unbindService(newConnection)
                analytics.onInstallFailed()
                return false
            }
            // The connection is stored only after a successful bind.
            connection = newConnection
            true
        } catch (ex: Exception) {
            analytics.onInstallFailed()
            connection?.let { activity?.unbindService(it) }
            connection = null
            false
        }
    }
}
