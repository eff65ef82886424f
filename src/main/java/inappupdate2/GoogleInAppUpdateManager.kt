/*
 * Drives Google Play in-app updates. startUpdate picks one of two checks, depending on whether the
 * previous session crashed. Each check fetches AppUpdateInfo asynchronously, finishes an update
 * that is already downloaded, or starts an IMMEDIATE or FLEXIBLE flow from config thresholds or
 * the requested type. startUpdateFlow records the check time and the chosen type, then registers a
 * shared install listener. That listener updates state and reports cancel and download analytics
 * until finish unregisters it. state moves through UPDATE_IN_PROGRESS, NO_NEED and NEED_UPDATE as
 * these callbacks run.
 */
package inappupdate2

import android.app.Activity
import app.update4.GooglePlayConfig
import com.google.android.play.core.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import inappupdate.InAppUpdateManager
import inappupdate.getUpdateTypeName
import java.time.Clock
import team.vk.cloud.update.inapp.InAppUpdateAnalytics
import team.vk.cloud.update.inapp.api.InAppUpdateLocalData
import team.vk.cloud.update.inapp.api.InAppUpdateLogger
import team.vk.cloud.update.inapp.entity.InAppUpdateLib
import team.vk.cloud.update.inapp.entity.InAppUpdateReason
import team.vk.cloud.update.inapp.entity.InAppUpdateState
import team.vk.cloud.update.inapp.entity.InAppUpdateType

class GoogleInAppUpdateManager(
    private val appUpdateManager: AppUpdateManager,
    private val analytics: InAppUpdateAnalytics,
    private val configProvider: () -> GooglePlayConfig,
    private val localData: InAppUpdateLocalData,
    private val clock: Clock,
    private val log: InAppUpdateLogger,
) : InAppUpdateManager {
    /**
     * priority starts at 0 and is what flexibleType reports; minPriority, fixed at 1, is what
     * immediateType reports.
     */
    private var priority = 0
    val updateLib: InAppUpdateLib by lazy { config.lib }
    /**
     * configProvider runs once, on first access; later reads, including updateLib, reuse that same
     * GooglePlayConfig for the instance's lifetime.
     */
    private val config by lazy { configProvider() }
    private val minPriority = 1
    /**
     * Stays null until a flow starts, so the listener skips cancel and download analytics for any
     * install events before that.
     */
    private var updateType: Int? = null
    private var reason: InAppUpdateReason = InAppUpdateReason.REASON_STALENESS
    override var state: InAppUpdateState = InAppUpdateState.NEED_UPDATE
    /**
     * Lazy, so registerListener in startUpdateFlow and unregisterListener in finish receive the
     * same listener instance.
     */
    private val installListener: InstallStateUpdatedListener by lazy {
        InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.INSTALLED) {
                this.state = InAppUpdateState.NO_NEED
            }

            if (state.installStatus() == InstallStatus.CANCELED) {
                this.state = InAppUpdateState.NO_NEED
                updateType?.let {
                    analytics.updateCanceled(
                        updateLib.text,
                        getUpdateTypeName(it),
                        reason.text,
                    )
                }
            }

            // DOWNLOADED only reports analytics here; a later check sees the downloaded status and
            // calls completeUpdate.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                updateType?.let {
                    analytics.updateDownloaded(
                        updateLib.text,
                        getUpdateTypeName(it),
                        reason.text,
                    )
                }
            }

            if (state.installStatus() == InstallStatus.FAILED) {
                log.error(
                    "GoogleInAppUpdateManager",
                    IllegalStateException("The update failed. Error code: ${state.installErrorCode()}"),
                )
            }
        }
    }

    private fun startUpdateFlow(
        activity: Activity,
        appUpdateInfo: AppUpdateInfo,
        updateType: Int,
    ) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            updateType,
            activity,
            UPDATE_REQUEST_CODE,
        )
        // Recorded after the flow launches; isUpdateIntervalElapsed measures from this time, so
        // the staleness path waits timeBetweenUpdatesInMillis before prompting again.
        localData.setLastCheckTime(currentTimeMillis())
        this.updateType = updateType
        appUpdateManager.registerListener(installListener)
        state = InAppUpdateState.NEED_UPDATE
        analytics.updateStarted(
            updateLib.text,
            getUpdateTypeName(updateType),
            reason.text,
        )
    }

    private fun checkForUpdate(activity: Activity) {
        // Set before the asynchronous fetch; the success and failure listeners change it again.
        state = InAppUpdateState.UPDATE_IN_PROGRESS
        fetchAppUpdateInfo().addOnSuccessListener { appUpdateInfo ->
            state = InAppUpdateState.NO_NEED
            // An update already downloaded is completed first, and nothing else is offered in the
            // same check.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate()
                state = InAppUpdateState.NO_NEED
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                isUpdateIntervalElapsed()
            ) {
                // Days become milliseconds for the threshold comparisons; for example, 3 days
                // gives 259,200,000 ms, and a null staleness counts as 0.
                val relevantTimestamp = appUpdateInfo.clientVersionStalenessDays() ?: 0
                val stalenessTime = relevantTimestamp * MILLIS_IN_DAY
                reason = InAppUpdateReason.REASON_STALENESS
                // Immediate-level staleness tries IMMEDIATE first and falls back to FLEXIBLE when
                // only that type is allowed; below it, the flexible threshold is checked. If no
                // branch matches, no flow starts and state stays NO_NEED.
                if (stalenessTime >= config.minStalenessForImmediateUpdate &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    startUpdateFlow(activity, appUpdateInfo, AppUpdateType.IMMEDIATE)
                } else if (stalenessTime >= config.minStalenessForImmediateUpdate &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    startUpdateFlow(activity, appUpdateInfo, AppUpdateType.FLEXIBLE)
                } else if (stalenessTime >= config.minStalenessForFlexibleUpdate &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    startUpdateFlow(activity, appUpdateInfo, AppUpdateType.FLEXIBLE)
                }
            }
        }.addOnFailureListener {
            state = InAppUpdateState.NO_NEED
        }
    }

    private fun checkAfterCrash(activity: Activity) {
        state = InAppUpdateState.UPDATE_IN_PROGRESS
        fetchAppUpdateInfo().addOnSuccessListener { appUpdateInfo ->
            state = InAppUpdateState.NO_NEED
            reason = InAppUpdateReason.REASON_AFTER_CRASH
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate()
                state = InAppUpdateState.NO_NEED
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // The configured value is compared with the type names as text, so any other value
                // starts no flow, and state stays NO_NEED.
                val requestedUpdateType = config.requestedUpdateAfterCrash
                if (requestedUpdateType == InAppUpdateType.TYPE_IMMEDIATE.text &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    startUpdateFlow(activity, appUpdateInfo, AppUpdateType.IMMEDIATE)
                } else if (
                    requestedUpdateType == InAppUpdateType.TYPE_IMMEDIATE.text &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    startUpdateFlow(activity, appUpdateInfo, AppUpdateType.FLEXIBLE)
                } else if (
                    requestedUpdateType == InAppUpdateType.TYPE_FLEXIBLE.text &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    startUpdateFlow(activity, appUpdateInfo, AppUpdateType.FLEXIBLE)
                }
            }
        }.addOnFailureListener {
            state = InAppUpdateState.NO_NEED
        }
    }

    private fun fetchAppUpdateInfo(): Task<AppUpdateInfo> {
        return appUpdateManager.appUpdateInfo
    }

    private fun currentTimeMillis(): Long = clock.millis()

    /**
     * Example: last check at 1,000,000 ms, now 4,600,000 ms, interval 3,600,000 ms; the difference
     * equals the interval, so this returns true.
     */
    private fun isUpdateIntervalElapsed(): Boolean {
        val lastCheckTime = localData.getLastCheckTime()
        return (currentTimeMillis() - lastCheckTime) >= config.timeBetweenUpdatesInMillis
    }

    /**
     * After this, install state changes no longer touch state or send analytics.
     */
    override fun finish() {
        appUpdateManager.unregisterListener(installListener)
    }

    /**
     * The crash flag is read from config, which is loaded once, so this choice uses the value from
     * first access.
     */
    override fun startUpdate(activity: Activity) {
        if (config.isPreviousSessionWasCrashed) {
            checkAfterCrash(activity)
        } else {
            checkForUpdate(activity)
        }
    }

    /**
     * Delegates to the interface's default value.
     */
    override val silentType: Int? get() {
        return super.silentType
    }

    override val flexibleType: Int get() {
        return priority
    }

    override val immediateType: Int get() {
        return minPriority
    }

    companion object {
        private const val UPDATE_REQUEST_CODE = 22
        /**
         * 24 × 60 × 60 × 1000 milliseconds.
         */
        private const val MILLIS_IN_DAY = 86_400_000L
    }
}
