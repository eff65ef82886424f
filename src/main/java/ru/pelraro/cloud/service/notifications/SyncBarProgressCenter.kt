/*
 * Feeds upload progress to an in-app sync bar through two weakly held listeners, a
 * ProgressCallback for figures and a StateListener for show, hide and progress. When the base
 * class asks for an update, it turns the tracked transfer state into stats and either pushes
 * progress or shows the bar and clears finished state. A null or BundleEvent from the app event
 * stream resets the state and drops both listeners. Main-thread work goes through the static
 * mainHandler, so the companion init must run before any update is posted.
 */
package ru.pelraro.cloud.service.notifications

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BaseFileEvent
import ru.pelraro.cloud.service.events.BundleEvent
import ru.pelraro.cloud.service.events.SizeEvent
import ru.pelraro.cloud.service.network.tasks.CancelAllUploadsInFolderUseCase
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Instances are created only through the companion init, which keeps a single shared one.
 */
class SyncBarProgressCenter private constructor(
    context: Context,
    private val garreRelApi: GarreRelFeatureApi,
    private val remoteParamsProvider: Provider<RemoteParams>,
    scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )
) : BaseUploadNotificationCenterWithDBControl(SyncBarProgressCenter::class.java.simpleName, scope) {

    interface ProgressCallback {
        fun onProgressUpdate(progress: Int, speed: Long, leftTime: Long)

        fun onTotalUpdate(totalCount: Int, transferCount: Int)

        fun onTransferUpdate(count: Int)

        fun onCountUpdate(count: Int)

        fun onErrorUpdate(error: Boolean)
    }

    interface StateListener {
        fun onShow()

        fun onHide()

        fun onProgress(progress: Int, speed: Long, leftTime: Long)
    }

    /**
     * Returns early when the network is not allowed; null or empty state shows the bar;
     * initialized stats do nothing; active transfers push progress; otherwise the bar is shown and
     * the state is cleared.
     */
    override fun updateNotifications() {
        if (!isNetworkAllowed())
            return
        val m = transferState
        if (m == null || m.size() <= 0) {
            CloudLogger.cLogD(null, SyncBarProgressCenter::class.java, true) { nullListMessage() }
            refreshSyncBar()
            return
        }

        val stats = calculateTransferStats(m)!!
        if (stats.initialized)
            return
        if (stats.transferringCount > 0) {
            notifyProgress(stats)
        } else {
            refreshSyncBar()
            m.clearAll()
        }
    }

    private fun notifyProgress(stats: TransferStats) {
        // Nothing is computed unless a ProgressCallback is registered and still reachable.
        if (progressInfoRef?.get() == null)
            return

        val allCount = stats.transferringCount + stats.cancelledCount + stats.completedCount + stats.failedCount

        // Long arithmetic before toInt, and a zero divisor gives 0; for example 30 transferred of
        // 120 remaining gives 30 * 100 / 120 = 25.
        val progress = if (stats.remainingBytes == 0L) 0 else (stats.transferredBytes * 100 / stats.remainingBytes).toInt()
        CloudLogger.cLogD(null, SyncBarProgressCenter::class.java, true) { describeStats(stats) }
        // Listener calls run inline on the main thread and are posted otherwise, which needs
        // mainHandler to be set by init.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            updateProgress(progress, allCount, stats)
        } else {
            mainHandler!!.post { postProgress(this@SyncBarProgressCenter, progress, allCount, stats) }
        }
    }

    override fun onUploadStarted(event: SizeEvent) {
        val m = transferState
        // True when the state is null or empty, so the bar is hidden before the base class tracks
        // the first upload.
        if (m?.isEmpty != false) {
            hideState()
        }
        super.onUploadStarted(event)
    }

    /**
     * Weak references keep a registered listener from being held by this long-lived object; once
     * collected, every call on it is skipped.
     */
    private var progressInfoRef: WeakReference<ProgressCallback>? = null

    private var progressStateRef: WeakReference<StateListener>? = null

    /**
     * Runs after both references above are initialized, because Kotlin initializers and init
     * blocks run in declaration order.
     */
    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        this.context = context.applicationContext
        start()
    }

    override fun isUploadCancelled(uploadType: Int, cloudPath: String?): Boolean {
        return false
    }

    /**
     * Only null events and BundleEvents pass; each is handled on Main after the coroutine is
     * checked for cancellation.
     */
    override fun subscribeEvents() {
        super.subscribeEvents()
        AppEventsController.launchAllDefault(scope) {
            AppEventsController.getEvents().collect {
                if (it == null || it is BundleEvent) {
                    currentCoroutineContext().ensureActive()
                    withContext(Dispatchers.Main) {
                        onSyncEvent(this@SyncBarProgressCenter, it as BundleEvent?)
                    }
                }
            }
        }
    }

    /**
     * Runs the cancel use case for the root path on the IO dispatcher without waiting for it.
     */
    fun cancelAll() {
        scope.launch(Dispatchers.IO) {
            CancelAllUploadsInFolderUseCase(
                context,
                garreRelApi,
                remoteParamsProvider,
                "/",
                true,
                true
            ).execute()
        }
    }

    /**
     * The event itself is not read; any such event shows the bar, resets the tracked state and
     * forgets both listeners.
     */
    private fun handleEvent(event: BundleEvent?) {
        refreshSyncBar()
        resetTransferState()
        clearProgressInfo()
        clearProgressState()
    }

    override fun shouldSkipEvent(event: BaseFileEvent?): Boolean {
        return false
    }

    /**
     * The semaphore is released only after the new callback is stored.
     */
    fun setProgressInfo(progressInfo: ProgressCallback) {
        progressInfoRef = WeakReference(progressInfo)
        releaseSemaphore()
    }

    /**
     * If uploads are already tracked, the new listener is told to hide at once.
     */
    fun setProgressState(progressState: StateListener) {
        progressStateRef = WeakReference(progressState)
        if (transferState?.isEmpty == false) {
            hideState()
        }
        releaseSemaphore()
    }

    fun clearProgressInfo() {
        progressInfoRef = null
    }

    fun clearProgressState() {
        progressStateRef = null
    }

    private fun postShowState() {
        mainHandler!!.post { showState(this@SyncBarProgressCenter) }
    }

    /**
     * Always posted, even when called on the main thread, so onShow runs on a later message loop
     * turn.
     */
    fun refreshSyncBar() {
        postShowState()
    }

    private fun hideState() {
        progressStateRef?.get()?.onHide()
    }

    /**
     * Each call sends the failed count to onTransferUpdate and the cancelled count to
     * onCountUpdate; the StateListener is notified only when a ProgressCallback is present.
     */
    private fun updateProgress(
        percent: Int,
        allCount: Int,
        stats: TransferStats
    ) {
        progressInfoRef?.get()?.let {
            it.onProgressUpdate(percent, stats.speed, stats.remainingTime)
            it.onTotalUpdate(allCount, stats.transferringCount)
            it.onTransferUpdate(stats.failedCount)
            it.onCountUpdate(stats.cancelledCount)
            it.onErrorUpdate(stats.hasErrors)
            progressStateRef?.get()?.onProgress(percent, stats.speed, stats.remainingTime)
        }
    }
    companion object {
        private var instance: SyncBarProgressCenter? = null
        private var mainHandler: Handler? = null
        private fun onSyncEvent(center: SyncBarProgressCenter, event: BundleEvent?) {
            center.handleEvent(event)
        }

        private fun nullListMessage() = "null list when update notification"

        /**
         * Log text in the form transferred / remaining.
         */
        private fun describeStats(b: TransferStats) = b.run {"${transferredBytes} / $remainingBytes"}

        private fun postProgress(center: SyncBarProgressCenter, progress: Int, allCount: Int, stats: TransferStats) {
            center.updateProgress(progress, allCount, stats)
        }

        private fun showState(center: SyncBarProgressCenter) {
            center.progressStateRef?.get()?.onShow()
        }

        val instanceOrNull: SyncBarProgressCenter?
            get() = instance

        /**
         * Double-checked locking creates the instance once with the application context.
         * mainHandler is replaced on every call, built from the application context on the
         * creating call and from the passed context otherwise.
         */
        fun init(context: Context, garreRelFeatureApi: GarreRelFeatureApi, remoteParamsProvider: Provider<RemoteParams>) {
            var c = context
            if (instance == null) {
                synchronized(SyncBarProgressCenter::class.java) {
                    if (instance == null) {
                        c = context.applicationContext
                        instance = SyncBarProgressCenter(c, garreRelFeatureApi, remoteParamsProvider)
                    }
                }
            }
            mainHandler = Handler(c.mainLooper)
        }
    }
}
