// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The update manager. The store's update service is not reached here: there is never an update, and a flow to
// start one ends as cancelled.
package ru.rustore.sdk.appupdate

import android.app.Activity
import android.content.Context
import app.update.InstallStateListener
import app.update2.AppUpdateManager2
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.Task

class c_2(private val context: Context) : AppUpdateManager2 {
    override fun getAppUpdateInfo(): Task<AppUpdateInfo> =
        Task.success(AppUpdateInfo(AppUpdateInfo.UPDATE_NOT_AVAILABLE, AppUpdateInfo.INSTALL_STATUS_UNKNOWN))

    override fun startUpdate(appUpdateOptions: AppUpdateOptions): Task<Unit> = Task.success(Unit)

    override fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, updateFlowOptions: AppUpdateOptions): Task<Int> =
        Task.success(Activity.RESULT_CANCELED)

    override fun registerListener(listener: InstallStateListener) {}

    override fun unregisterListener(listener: InstallStateListener) {}
}
