/*
 * Measures one screen at a time: time-to-interactive, from markTtiStart to the first frame
 * callback, and frame timing while the user scrolls. Frames are read either through JankStats or,
 * when that remote flag is off, through a platform FrameMetrics listener on its own HandlerThread.
 * pendingStart allows one TTI report per mark, scrolling decides whether frames are counted, and
 * frameStats gathers the counts. The expected order is markTtiStart, then startTracking, then any
 * number of onScrollStart/onScrollEnd pairs, then stopTracking, which sends the batch report and
 * detaches the source.
 */
package ru.pelraro.cloud.gallery.performance

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.FrameMetrics
import android.view.Window
import androidx.metrics.performance.JankStats
import androidx.metrics.performance.PerformanceMetricsState
import bucketing.bucketsFor
import bucketing.toBucketLabel
import java.util.concurrent.atomic.AtomicBoolean
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Collects per-screen frame timing and time-to-interactive while the remote "screen performance"
 * flag is on; every public entry point returns early when it is off, except that stopTracking
 * still tears down a session that was started before the flag was turned off.
 */
class FrameMetricsTracker(private val remoteParamsProvider: Provider<RemoteParams>) {

    /**
     * Non-null only on the JankStats path; stopTracking uses it to pick the v2 report and return
     * early.
     */
    private var frameMetricsSource: JankStats? = null
    private var performanceSession: PerformanceMetricsState.Holder? = null

    /**
     * Thread, handler and listener are set together on the FrameMetrics path, and stopTracking
     * clears them together.
     */
    private var metricsThread: HandlerThread? = null
    private var metricsHandler: Handler? = null
    private var frameListener: Window.OnFrameMetricsAvailableListener? = null
    /**
     * One vsync interval in whole milliseconds, truncated toward zero.
     */
    private var frameIntervalMs: Long = 0

    /**
     * ttiStartMs comes from markTtiStart and renderStartMs from startTracking; reportTti uses the
     * gap between them as the init phase.
     */
    private var ttiStartMs: Long = 0
    private var renderStartMs: Long = 0
    /**
     * True from markTtiStart until the first frame callback; frame callbacks may run on another
     * thread, so compareAndSet lets only one of them report.
     */
    private val pendingStart = AtomicBoolean(false)

    private var screenName: String = ""
    private var refreshRate: Float = 60f

    private val frameStats = FrameStatsCollector()
    private val scrolling = AtomicBoolean(false)

    fun markTtiStart() {
        if (!remoteParamsProvider.invoke().isScreenPerformanceEnabled()) return

        // Later calls before the report keep the earliest start time.
        if (pendingStart.compareAndSet(false, true)) {
            ttiStartMs = SystemClock.elapsedRealtime()
        }
    }

    fun startTracking(window: Window, screen: String) {
        // A second start while a session is live is ignored, so stopTracking must run before
        // tracking another screen.
        if (!remoteParamsProvider.invoke().isScreenPerformanceEnabled() || metricsThread != null || frameMetricsSource != null) return

        screenName = screen
        // Clearing the counters keeps the batch report limited to this screen.
        frameStats.reset()
        scrolling.set(false)
        renderStartMs = SystemClock.elapsedRealtime()

        refreshRate = window.decorView.display?.refreshRate ?: 60f
        // For example, 60 Hz gives 16.67, stored as 16, and 120 Hz gives 8.33, stored as 8.
        frameIntervalMs = (1_000_000_000f / refreshRate / 1_000_000L).toLong()

        if (remoteParamsProvider.invoke().isJankStatsEnabled()) {
            attachFrameDataListener(window)
        } else {
            attachFrameMetricsListener(window)
        }
    }

    private fun attachFrameMetricsListener(window: Window) {
        // Frame callbacks arrive on this thread's looper, so recordFrame and the first-frame TTI
        // report run off the main thread.
        metricsThread = HandlerThread("FrameMetricsThread").apply { start() }
        try {
            metricsHandler = Handler(metricsThread!!.looper)
            frameListener = Window.OnFrameMetricsAvailableListener { _, metrics, dropCount ->
                if (pendingStart.compareAndSet(true, false)) {
                    val isWarm = warmStarted
                    warmStarted = true
                    reportTti(if (isWarm) "warm" else "cold")
                }
                recordFrame(metrics, dropCount)
            }
            window.addOnFrameMetricsAvailableListener(frameListener!!, metricsHandler!!)
        } catch (e: Exception) {
            metricsThread?.quitSafely()
        }
    }

    private fun attachFrameDataListener(window: Window) {
        try {
            frameMetricsSource = JankStats.createAndTrack(window) { frameData ->
                if (pendingStart.compareAndSet(true, false)) {
                    val isWarm = warmStarted
                    warmStarted = true
                    reportTti(if (isWarm) "warm" else "cold")
                }
                if (!scrolling.get()) return@createAndTrack

                // Only the UI duration is used, and 0 is passed as the drop count, so this path
                // fills only total, jank and duration buckets.
                val totalMs = frameData.frameDurationUiNanos / 1_000_000L
                frameStats.recordFrame(frameData.isJank, 0, totalMs, frameIntervalMs)
            }
            // The holder lets onScrollStart tag JankStats frames with a "Scrolling" state under
            // the screen name.
            performanceSession = PerformanceMetricsState.getHolderForHierarchy(window.decorView)
        } catch (_: Throwable) { }
    }

    fun onScrollStart() {
        if (!remoteParamsProvider.invoke().isScreenPerformanceEnabled()) return
        scrolling.set(true)
        performanceSession?.state?.putState(screenName, "Scrolling")
    }

    fun onScrollEnd() {
        if (!remoteParamsProvider.invoke().isScreenPerformanceEnabled()) return
        scrolling.set(false)
        performanceSession?.state?.removeState(screenName)
    }

    fun stopTracking(window: Window) {
        if (!remoteParamsProvider.invoke().isScreenPerformanceEnabled() && metricsThread == null && frameMetricsSource == null) return
        pendingStart.set(false)
        // Set even when no TTI was reported, so the next screen counts as warm.
        warmStarted = true

        // Fields are copied to locals and cleared first, so a new startTracking passes its guard
        // right away while teardown works on the old objects.
        val source = frameMetricsSource
        val session = performanceSession
        frameMetricsSource = null
        performanceSession = null

        val handler = metricsHandler
        val thread = metricsThread
        val listener = frameListener
        metricsHandler = null
        metricsThread = null
        frameListener = null

        if (source != null) {
            // Turning off tracking stops new callbacks; the report then runs on the calling
            // thread.
            source.isTrackingEnabled = false
            session?.state?.removeState(screenName)
            reportJankBatchV2()
            return
        }

        if (handler != null && thread != null && listener != null) {
            // Posting to the metrics looper runs the report after frame callbacks already queued
            // there; the listener is removed before the thread quits.
            handler.post {
                reportJankBatch()
                try {
                    window.removeOnFrameMetricsAvailableListener(listener)
                } catch (_: Throwable) { }
                thread.quitSafely()
            }
        }
    }

    private fun recordFrame(frameMetrics: FrameMetrics, dropCount: Int) {
        if (!scrolling.get()) return

        val durationNs = frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION)
        val durationMs = durationNs / 1_000_000L
        // Newer platforms report the frame deadline; older ones compare against one vsync interval
        val isJank = if (Build.VERSION.SDK_INT >= 31) {
            durationNs > frameMetrics.getMetric(FrameMetrics.DEADLINE)
        } else {
            // At 60 Hz the limit is 16,000,000 ns, so a 17 ms frame counts as jank.
            durationNs > frameIntervalMs * 1_000_000L
        }
        frameStats.recordFrame(isJank, dropCount, durationMs, frameIntervalMs)
    }

    private fun reportJankBatch() {
        // Null means no frames were counted, so no packet is sent.
        val snapshot = frameStats.takeSnapshot() ?: return

        reportPacket(ReportDsl.namedWithParams(
            "screen_performance_jank_batch",
            mutableMapOf(
                "screen_name" to screenName,
                "total_frames" to snapshot.totalFrames.toString(),
                "jank_frames" to snapshot.jankFrames.toString(),
                "dropped_frames" to snapshot.droppedFrames.toString(),
                "normal_frames" to snapshot.normalFrames.toString(),
                "slightly_delayed_frames" to snapshot.slightlyDelayedFrames.toString(),
                "missed_frames" to snapshot.missedFrames.toString(),
                "refresh_rate_hz" to refreshRate.toString()
            )
        ))
    }

    private fun reportJankBatchV2() {
        val snapshot = frameStats.takeSnapshot() ?: return

        reportPacket(ReportDsl.namedWithParams(
            "screen_performance_jank_batch_v2",
            mutableMapOf(
                "screen_name" to screenName,
                "total_frames" to snapshot.totalFrames.toString(),
                "jank_frames" to snapshot.jankFrames.toString(),
                "refresh_rate_hz" to refreshRate.toString()
            )
        ))
    }

    private fun reportTti(startType: String) {
        val nowMs = SystemClock.elapsedRealtime()
        // For example, a mark at 1000 ms, a start at 1300 ms and the first frame at 1500 ms give
        // full 500, render 200 and init 300.
        val ttiFullMs = nowMs - ttiStartMs
        val ttiRenderMs = nowMs - renderStartMs
        val ttiInitMs = ttiFullMs - ttiRenderMs

        reportPacket(ReportDsl.namedWithParams(
            "screen_performance_tti",
            mutableMapOf(
                "screen_name" to screenName,
                "start_type" to startType,
                "tti_full_ms" to ttiFullMs.toString(),
                "tti_render_ms" to ttiRenderMs.toString(),
                "tti_init_ms" to ttiInitMs.toString(),
                "tti_full_bucket" to ttiBucket(ttiFullMs)
            )
        ))
    }

    /**
     * The label comes from bucket bounds that the remote config holds under the TTI event name.
     */
    private fun ttiBucket(ms: Long): String {
        return ms.toBucketLabel(
            remoteParamsProvider.invoke().performanceBucketsConfig().bucketsFor("screen_performance_tti")
        )
    }

    companion object {
        // Set after the first TTI report so later screens count as warm starts
        private var warmStarted = false
    }
}
