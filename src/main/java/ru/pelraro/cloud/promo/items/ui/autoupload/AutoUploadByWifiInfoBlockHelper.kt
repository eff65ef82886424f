/*
 * Decides whether an informational block about Wi‑Fi‑only auto upload should be shown, and closes
 * it through the PromoAction callback when conditions change. On construction it reads the upload
 * queue from the per-user database in the background; if entries are waiting and the block still
 * qualifies, it closes the block. Once the block is shown, a network-state collector runs in the
 * host activity's lifecycle scope, and two app-event subscriptions run on this helper's own scope.
 * Both the collector and the subscriptions end in callback.onAction(). The show decision combines
 * stored preferences, the photo and video auto upload settings, and the current Wi‑Fi transport.
 */
package ru.pelraro.cloud.promo.items.ui.autoupload

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.promo.items.PromoAction
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CountEvent
import ru.pelraro.cloud.service.events.SearchCleared
import ru.pelraro.cloud.service.network.utils.NetworkState
import ru.pelraro.cloud.service.network.utils.NetworkStateReceiver
import ru.pelraro.cloud.utils.ContextUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.utils.TimeUtils
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Because of JvmOverloads, Java callers can omit scope and get a fresh supervisor scope on the
 * Default dispatcher. The event subscriptions live on that scope and are cancelled by closeBlock.
 */
class AutoUploadByWifiInfoBlockHelper @JvmOverloads constructor(
    private val context: Context,
    private val callback: PromoAction,
    private val source: String,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) {

    companion object;

    /**
     * Set only by the database result in loadAutoUploadQueueState; the shown code reads it only
     * when building the Wi‑Fi log message.
     */
    private var queueNotEmpty = false

    init {
        // Runs at construction, so closeIfNeeded can invoke the callback asynchronously even
        // before onInfoBlockShown is called.
        loadAutoUploadQueueState()
    }

    fun onInfoBlockShown() {
        CloudLogger.log(AutoUploadByWifiInfoBlockHelper::class.java.name) { infoBlockShowingLogMessage() }

        (ContextUtils.getActivity(context) as? LifecycleOwner)?.lifecycleScope?.launchWhenStarted {
            // Runs only when context resolves to an activity that is a LifecycleOwner;
            // launchWhenStarted suspends collection while that activity is below STARTED. Each
            // call to onInfoBlockShown starts another collector and another set of subscriptions.
            NetworkStateReceiver.state.collect(WifiTurnOnCollector(this, this@AutoUploadByWifiInfoBlockHelper))
        }
        subscribeEvents()
    }

    /**
     * Example: photo upload is enabled and Wi‑Fi only, there is no Wi‑Fi transport, the last
     * upload was 30 h ago, the block was closed 3 days ago, secondInfoBlockShown is true and
     * infoBlockClosed is false. The result is false, because fewer than 7 days have passed since
     * closing.
     */
    fun shouldShowInfoBlock(): Boolean {
        val prefs = Preferences.getInstance()
        val isBlockClosed = prefs.infoBlockClosed
        val lastUploadTimeMillis = prefs.lastUploadTime
        val lastClosedTimeMillis = prefs.wifiOnlyWarningCloseTime
        val secondInfoBlockShown = prefs.secondInfoBlockShown
        val isPhotoUploadEnabled = autoUploadSettingsRepository.isPhotosEnabled()
        val isVideoUploadEnabled = autoUploadSettingsRepository.isVideosEnabled()
        val isPhotoWifiOnly = autoUploadSettingsRepository.isPhotosWifiOnly()
        val isVideoWifiOnly = autoUploadSettingsRepository.isVideosWifiOnly()
        val isWifiConnected = NetworkStateReceiver.hasWifiTransport()
        CloudLogger.log(AutoUploadByWifiInfoBlockHelper::class.java.name) { uploadSettingsLogMessage(isPhotoUploadEnabled, isPhotoWifiOnly, isVideoUploadEnabled, isVideoWifiOnly) }
        CloudLogger.log(AutoUploadByWifiInfoBlockHelper::class.java.name) { wifiStateLogMessage(isWifiConnected, this) }
        CloudLogger.log(AutoUploadByWifiInfoBlockHelper::class.java.name) { lastUploadLogMessage(lastUploadTimeMillis) }
        CloudLogger.log(AutoUploadByWifiInfoBlockHelper::class.java.name) { lastClosedLogMessage(lastClosedTimeMillis, secondInfoBlockShown) }
        CloudLogger.log(AutoUploadByWifiInfoBlockHelper::class.java.name) { closedLogMessage(isBlockClosed) }
        // True when more than 24 h have passed since lastUploadTime: 30 h gives true, 10 h gives
        // false.
        val notOlderThanOneDay = System.currentTimeMillis() - lastUploadTimeMillis > TimeUnit.DAYS.toMillis(1)
        // True when more than 7 days have passed since wifiOnlyWarningCloseTime; it only matters
        // once secondInfoBlockShown is true.
        val closedLessThanOneWeek = System.currentTimeMillis() - lastClosedTimeMillis > TimeUnit.DAYS.toMillis(7)
        // && binds tighter than ||, so this reads as (photo enabled and Wi‑Fi only) or (video
        // enabled and Wi‑Fi only).
        return (isPhotoUploadEnabled && isPhotoWifiOnly || isVideoUploadEnabled && isVideoWifiOnly)
                && !isWifiConnected
                && notOlderThanOneDay
                && (!secondInfoBlockShown || closedLessThanOneWeek)
                && !isBlockClosed
    }

    /**
     * Storing the current time makes notOlderThanOneDay false, so shouldShowInfoBlock returns
     * false for the next 24 h.
     */
    private fun onUploadingProgress(event: CountEvent) {
        CloudLogger.log(AutoUploadByWifiInfoBlockHelper::class.java.name) { uploadingProgressLogMessage() }
        Preferences.getInstance().lastUploadTime = System.currentTimeMillis()
        closeBlock()
    }

    /**
     * Ignores the emitted value and queries hasWifiTransport on each emission. Every emission that
     * finds Wi‑Fi reports analytics and monitoring and invokes the callback.
     */
    private class WifiTurnOnCollector(
        private val scope: CoroutineScope,
        private val helper: AutoUploadByWifiInfoBlockHelper
    ) : FlowCollector<NetworkState> {
        override suspend fun emit(value: NetworkState) {
            if (NetworkStateReceiver.hasWifiTransport()) {
                CloudLogger.log(scope.javaClass.name) { wifiTurnOnLogMessage() }
                val eventName = "warning_wifi_only_auto_close"
                Analytics.trackAutoUploadSource(eventName, helper.source)
                Monitoring.reportAutoUpload(eventName, helper.source)
                helper.callback.onAction()
            }
        }

        private fun wifiTurnOnLogMessage(): String = "[WifiInfoBlock] wifiTurnOn"
    }

    /**
     * Closes only while the block still qualifies for showing, so a queue result alone does not
     * fire the callback.
     */
    private fun closeIfNeeded() {
        if (shouldShowInfoBlock()) {
            closeBlock()
        }
    }

    /**
     * Both handlers are delivered on the Main dispatcher and each ends in closeBlock. They are
     * registered on scope so that cancelAll(scope) can remove them together.
     */
    private fun subscribeEvents() {
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.subscribe<SearchCleared>(Dispatchers.Main) { event ->
                    onCameraUploadSwitched(event)
                }
            },
            {
                AppEventsController.subscribe<CountEvent>(Dispatchers.Main) { event ->
                    onUploadingProgress(event)
                }
            }
        )
    }

    /**
     * The event's content is not used; its arrival alone closes the block.
     */
    private fun onCameraUploadSwitched(@Suppress("UNUSED_PARAMETER") event: SearchCleared) {
        CloudLogger.log(AutoUploadByWifiInfoBlockHelper::class.java.name) { cameraUploadSwitchLogMessage() }
        closeBlock()
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelAll(scope)
    }

    /**
     * Subscriptions are cancelled before the callback is notified, so the event handlers no longer
     * reach the callback after the block is closed.
     */
    private fun closeBlock() {
        unsubscribeEvents()
        callback.onAction()
    }

    /**
     * The query runs only when generalAutoUploadState is set. If getInstance throws
     * UnsupportedOperationException, the error is logged to file, db is null, and the ?. chain
     * subscribes to nothing. The list is mapped to true if any entity is WAIT_UPLOADING (an empty
     * list gives false), fetched on the io scheduler and delivered on the main thread.
     */
    private fun loadAutoUploadQueueState() {
        val prefs = Preferences.getInstance()
        if (prefs.generalAutoUploadState) {
            val db = try {
                PerUserCloudDB.getInstance(context)
            } catch (e: UnsupportedOperationException) {
                CloudLogger.cLogD(loggableClass = AutoUploadByWifiInfoBlockHelper::class.java, toFile = true) { dbErrorLogMessage(prefs) }
                null
            }
            db?.uploadingDao
                ?.getSingleByType(1)
                ?.map { uploads -> uploads.any { entity -> entity.state == FileState.WAIT_UPLOADING } }
                ?.subscribeOn(RxSchedulers.io())
                ?.observeOn(RxSchedulers.mainThread())
                ?.subscribe { f ->
                    queueNotEmpty = f
                    // A false result is only recorded; only a queue with a waiting entry can close
                    // the block.
                    if (f) {
                        CloudLogger.log(AutoUploadByWifiInfoBlockHelper::class.java.name) { queueLoadedLogMessage() }
                        closeIfNeeded()
                    }
                }
        }
    }

    private fun infoBlockShowingLogMessage(): String = "[WifiInfoBlock] infoBlockIsShowing"

    /**
     * Repeats the settings condition from shouldShowInfoBlock so the log shows its outcome.
     */
    private fun uploadSettingsLogMessage(
        isPhotoUploadEnabled: Boolean,
        isPhotoWifiOnly: Boolean,
        isVideoUploadEnabled: Boolean,
        isVideoWifiOnly: Boolean
    ): String =
        "[WifiInfoBlock] photo or video upload enabled and wifi only: " +
                (isPhotoUploadEnabled && isPhotoWifiOnly || isVideoUploadEnabled && isVideoWifiOnly)

    private fun wifiStateLogMessage(isWifiConnected: Boolean, helper: AutoUploadByWifiInfoBlockHelper): String =
        "[WifiInfoBlock] isWifiConnected: " + isWifiConnected + ", autoUploadQueueIsNotEmpty: " + helper.queueNotEmpty

    private fun lastUploadLogMessage(lastUploadTimeMillis: Long): String =
        "[WifiInfoBlock] last time upload success: " + TimeUtils.formatDate("dd.MM.yyyy HH:mm:ss", lastUploadTimeMillis)

    private fun lastClosedLogMessage(lastClosedTimeMillis: Long, secondInfoBlockShown: Boolean): String =
        "[WifiInfoBlock] last time block was closed: " + TimeUtils.formatDate("dd.MM.yyyy HH:mm:ss", lastClosedTimeMillis) +
                ",is second or more infoblock was shown: " + secondInfoBlockShown

    private fun closedLogMessage(isBlockClosed: Boolean): String = "[WifiInfoBlock] isClosed: " + isBlockClosed

    private fun uploadingProgressLogMessage(): String = "[WifiInfoBlock] onUploadingProgress"

    private fun cameraUploadSwitchLogMessage(): String = "[WifiInfoBlock] switchCameraUpload"

    private fun queueLoadedLogMessage(): String = "[WifiInfoBlock] autoUpload queue loaded and not empty"

    /**
     * If authInfo is null, string concatenation appends the text "null".
     */
    private fun dbErrorLogMessage(prefs: Preferences): String =
        "PerUserCloudDB can't create, because email is null. Current auth info: " + prefs.authInfo?.login
}
