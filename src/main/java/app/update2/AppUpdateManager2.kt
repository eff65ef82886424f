package app.update2

import app.update.InstallStateListener
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.Task

/**
 * Interface that is responsible for managing app updates:
 * checking for them, starting them and listening to their state.
 */
interface AppUpdateManager2 {
    /**
     * Return info about available update versions
     */
    fun getAppUpdateInfo(): Task<AppUpdateInfo>

    /**
     * Start the update
     *
     * @param appUpdateOptions - update options
     */
    fun startUpdate(appUpdateOptions: AppUpdateOptions): Task<Unit>

    /**
     * Start update flow.
     *
     * @param appUpdateInfo - app update information
     * @param updateFlowOptions - update flow options
     */
    fun startUpdateFlow(
        appUpdateInfo: AppUpdateInfo,
        updateFlowOptions: AppUpdateOptions
    ): Task<Int>

    /**
     * Register listener on app update state
     *
     * @param listener - app update state listener
     */
    fun registerListener(listener: InstallStateListener)

    /**
     * Unregister listener on app update state
     *
     * @param listener - app update state listener
     */
    fun unregisterListener(listener: InstallStateListener)
}
