// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The update manager. The store's update service is not reached here: there is no update unless a test's own call
// sets [c_2.update] (the store's update of this app); a flow to start one is kept in [c_2.flowsStarted] and ends as
// cancelled (no store screen asks the user). A registered listener hears the install states the store broadcasts,
// through the SDK's InstallStateReceiver.
package ru.rustore.sdk.appupdate

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.appupdate.ButtonMetrics
import app.appupdate.InstallStateReceiver
import app.update.InstallStateListener
import app.update2.AppUpdateManager2
import java.util.concurrent.CopyOnWriteArrayList
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.Task

class c_2(private val context: Context) : AppUpdateManager2 {
    private val receivers = HashMap<InstallStateListener, InstallStateReceiver>()

    override fun getAppUpdateInfo(): Task<AppUpdateInfo> =
        Task.success(update ?: AppUpdateInfo(AppUpdateInfo.UPDATE_NOT_AVAILABLE, AppUpdateInfo.INSTALL_STATUS_UNKNOWN))

    override fun startUpdate(appUpdateOptions: AppUpdateOptions): Task<Unit> = Task.success(Unit)

    override fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, updateFlowOptions: AppUpdateOptions): Task<Int> {
        flowsStarted.add(updateFlowOptions)
        return Task.success(Activity.RESULT_CANCELED)
    }

    @Synchronized
    override fun registerListener(listener: InstallStateListener) {
        if (listener in receivers) return
        val receiver = InstallStateReceiver(ButtonMetrics { listener.onInstallStateChanged(it) })
        receivers[listener] = receiver
        ContextCompat.registerReceiver(context, receiver, IntentFilter(ACTION_INSTALL_STATE), ContextCompat.RECEIVER_EXPORTED)
    }

    @Synchronized
    override fun unregisterListener(listener: InstallStateListener) {
        receivers.remove(listener)?.let(context::unregisterReceiver)
    }

    companion object {
        /** The broadcast by which the store tells an update's install state (its extras: InstallState.of). */
        const val ACTION_INSTALL_STATE = "ru.rustore.sdk.appupdate.INSTALL_STATE"

        /** The store's update of this app: none (no store reached) unless a test's own call sets one. */
        @Volatile
        @JvmStatic
        var update: AppUpdateInfo? = null

        /** The update flows the app started, with their options, in order. */
        @JvmStatic
        val flowsStarted: MutableList<AppUpdateOptions> = CopyOnWriteArrayList()
    }
}
