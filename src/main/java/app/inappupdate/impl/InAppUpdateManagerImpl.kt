/*
 * Runs an in-app update check and flow through an update manager wrapper. startUpdate reads update
 * info, then resumes an already downloaded update or, once the configured interval has passed,
 * launches a flow of the configured type. The info task, config and install listener are each
 * created lazily once and shared by all later calls. Results and finished downloads go to
 * analytics, tagged with the configured library's text.
 */
package app.inappupdate.impl

import android.app.Activity
import app.update.InstallStateListener
import app.update2.AppUpdateManager2
import app.update4.RustoreConfig
import inappupdate.InAppUpdateManager
import inappupdate.getUpdateTypeName
import java.time.Clock
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.Task
import team.vk.cloud.update.inapp.InAppUpdateAnalytics
import team.vk.cloud.update.inapp.api.InAppUpdateLocalData
import team.vk.cloud.update.inapp.api.InAppUpdateLogger
import team.vk.cloud.update.inapp.entity.InAppUpdateLib
import team.vk.cloud.update.inapp.entity.InAppUpdateState
import team.vk.cloud.update.inapp.entity.InAppUpdateType

class InAppUpdateManagerImpl(
    private val updateManager: AppUpdateManager2,
    private val analytics: InAppUpdateAnalytics,
    private val configProvider: () -> RustoreConfig,
    private val localData: InAppUpdateLocalData,
    private val clock: Clock,
    private val log: InAppUpdateLogger
) : InAppUpdateManager {

    override var state: InAppUpdateState = InAppUpdateState.NEED_UPDATE

    /**
     * Renames the JVM getter of this lazy property so it does not clash with the public
     * getUpdateLib function; reading it also forces the lazy config.
     */
    @get:JvmName("updateLibLazy")
    private val updateLib: InAppUpdateLib by lazy {
        config.lib
    }

    // Update type codes passed to the update flow
    override val flexibleType: Int
        get() = 0
    override val immediateType: Int
        get() = 1
    override val silentType: Int
        get() = 2

    fun getUpdateLib(): InAppUpdateLib = updateLib

    override fun finish() {
        updateManager.registerListener(installStateListener)
    }

    override fun startUpdate(activity: Activity) {
        state = InAppUpdateState.UPDATE_IN_PROGRESS

        // Status 1 with availability 2 both absent, or an unelapsed interval, leaves state at
        // UPDATE_IN_PROGRESS; a throwable passed to the second block is only logged.
        appUpdateInfoTask.o { appUpdateInfo ->
            val installStatus = appUpdateInfo.installStatus
            // 1: the update is already downloaded, 2: an update is available
            if (installStatus == 1) {
                // Resumes the download using the type that the private startUpdate saved after an
                // accepted flexible or silent flow.
                startImmediateUpdate()
            } else if (appUpdateInfo.updateAvailability == 2) {
                // The interval counts from the last time a flow was launched, and that time is
                // stored at the end of the private startUpdate.
                if (isUpdateIntervalElapsed()) {
                    val appUpdateType = when (config.updateType) {
                        InAppUpdateType.TYPE_IMMEDIATE -> immediateType
                        InAppUpdateType.TYPE_FLEXIBLE -> flexibleType
                        InAppUpdateType.TYPE_SILENT -> silentType
                    }
                    // The immediate type skips the isUpdateTypeAllowed check; a disallowed
                    // flexible or silent type ends in NO_NEED.
                    if (appUpdateType == immediateType || appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
                        startUpdate(appUpdateInfo, appUpdateType)
                    } else {
                        state = InAppUpdateState.NO_NEED
                    }
                }
            }
        }.m { throwable ->
            log.error("RustoreInAppUpdateManager", throwable)
        }
    }

    private val appUpdateInfoTask: Task<AppUpdateInfo> by lazy {
        updateManager.getAppUpdateInfo()
    }

    /**
     * The provider runs once, on first use, so later config changes are not picked up by this
     * instance.
     */
    private val config: RustoreConfig by lazy {
        configProvider.invoke()
    }

    private val currentTimeMillis: Long
        get() = clock.millis()

    private fun onUpdateResult(resultCode: Int, appUpdateType: Int) {

        val updateTypeName = getUpdateTypeName(appUpdateType)

        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                analytics.updateCanceled(
                    owner = updateLib.text,
                    updateType = updateTypeName
                )
            }

            Activity.RESULT_OK -> {
                analytics.updateStarted(
                    owner = updateLib.text,
                    updateType = updateTypeName
                )
            }
        }
    }

    /**
     * Same value as immediateType; it decides below whether the flow type is persisted.
     */
    private val immediateUpdateType = 1

    private fun startUpdate(appUpdateInfo: AppUpdateInfo, appUpdateType: Int) {
        updateManager.startUpdateFlow(
            appUpdateInfo,
            AppUpdateOptions.Builder()
                .appUpdateType(appUpdateType)
                .build()
        ).o { resultCode ->
            if (resultCode == Activity.RESULT_OK) {
                // Only flexible and silent types are saved, for startImmediateUpdate and the
                // download analytics to read back; accepted flows of any type attach the install
                // listener.
                if (appUpdateType != immediateUpdateType) {
                    localData.setUpdateVersion(appUpdateType)
                }
                updateManager.registerListener(installStateListener)
            }
            onUpdateResult(resultCode, appUpdateType)
        }.m { throwable ->
            log.error("RustoreInAppUpdateManager", throwable)
        }
        // Recorded whatever the flow's result, so the interval restarts even when the user cancels
        // or the flow fails.
        localData.setLastCheckTime(currentTimeMillis)
    }

    private val installStateListener: InstallStateListener by lazy {
        InstallStateListener { installState ->
            // 1: downloaded, 3: failed
            when (installState.installStatus) {
                1 -> {
                    state = InAppUpdateState.NO_NEED
                    // The type name comes from localData, which holds the last saved flexible or
                    // silent type, not necessarily the current flow's type.
                    analytics.updateDownloaded(
                        owner = updateLib.text,
                        updateType = getUpdateTypeName(localData.getUpdateVersion())
                    )
                }
                3 -> {
                    log.error(
                        "RustoreInAppUpdateManager",
                        IllegalStateException("The update failed. Error code: ${installState.installErrorCode}")
                    )
                    state = InAppUpdateState.NO_NEED
                }
            }
        }
    }

    /**
     * Sets NO_NEED before starting and takes the type from localData rather than from the config.
     */
    private fun startImmediateUpdate() {
        state = InAppUpdateState.NO_NEED
        updateManager.startUpdate(
            AppUpdateOptions.Builder()
                .appUpdateType(localData.getUpdateVersion())
                .build()
        )
    }

    private fun isUpdateIntervalElapsed(): Boolean {
        val lastUpdateCheckTime = localData.getLastCheckTime()
        val currentTime = currentTimeMillis
        // With the last check at 1,000 ms, the current time at 61,000 ms and a 60,000 ms interval,
        // the difference of 60,000 is at least the interval, so a flow may start.
        return currentTime - lastUpdateCheckTime >= config.timeBetweenUpdatesInMillis
    }
}
