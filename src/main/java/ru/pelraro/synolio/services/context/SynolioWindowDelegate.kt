/*
 * Tracks the current activity through application lifecycle callbacks registered at construction,
 * and converts that activity's window metrics and insets from pixels to dp. Window size is
 * computed on the calling thread. Insets are read on the main dispatcher while the caller blocks.
 * With no live activity, size returns -1 placeholders and insets return a default WindowInsets,
 * which is also returned when the window has no root insets.
 */
package ru.pelraro.synolio.services.context

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.window.layout.WindowMetricsCalculator
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ru.pelraro.synolio.runtime.utils.activity.BaseActivityLifecycleCallback
import ru.pelraro.synolio.services.context.resources.WindowSize

/**
 * Reports window insets and window size of the most recently created or started activity.
 */
open class SynolioWindowDelegate(context: Context) : WindowDelegate {

    /**
     * Volatile because lifecycle callbacks write it while other threads may read it. The reference
     * is weak so a finished activity can still be collected.
     */
    @Volatile
    private var activityRef: WeakReference<Activity> = WeakReference(null)

    init {
        // Throws ClassCastException if the application context is not an Application.
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(ActivityLifecycleCallback())
    }

    private fun defaultWindowSize(): WindowSize = WindowSize(-1, -1, -1, -1)

    @Throws(InterruptedException::class)
    override fun windowInsets(): WindowInsets {
        val activity = activityRef.get() ?: return WindowInsets()

        // Blocks the calling thread until the main dispatcher has read the decor view insets; a
        // null result falls back to default insets.
        return runBlocking(Dispatchers.Main) {
            windowInsets(activity)
        } ?: WindowInsets()
    }
    override fun windowSize(): WindowSize {
        val activity = activityRef.get() ?: return defaultWindowSize()
        return windowSize(activity)
    }

    private fun windowInsets(activity: Activity): WindowInsets? {
        // Asks for the insets of system bars and display cutout together.
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            ?: return null
        // Each side is divided by density and truncated: 63 px at density 2.625 gives 24 dp.
        val density = activity.resources.displayMetrics.density
        return WindowInsets(
            bottom = (insets.bottom / density).toInt(),
            left = (insets.left / density).toInt(),
            top = (insets.top / density).toInt(),
            right = (insets.right / density).toInt()
        )
    }

    private fun windowSize(activity: Activity): WindowSize {
        val windowSize = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        val density = activity.resources.displayMetrics.density
        // Truncates: 1080 px at density 2.75 is 392.7, so the width is 392 dp.
        val widthDp = (windowSize.bounds.width() / density).toInt()
        val heightDp = (windowSize.bounds.height() / density).toInt()

        // 392 dp falls in the first branch, 700 dp in the second, and 1000 dp in the last. Upper
        // ends are exclusive, so exactly 600 dp matches the second branch.
        val widthSizeClass = when (widthDp) {
            in 0 until WIDTH_DP_MEDIUM_LOWER_BOUND -> 0
            in WIDTH_DP_MEDIUM_LOWER_BOUND until WIDTH_DP_EXPANDED_LOWER_BOUND -> 10
            else -> 30
        }
        // Same scheme with lower bounds of 480 and 900 dp, so a height of 850 dp gives 10.
        val heightSizeClass = when (heightDp) {
            in 0 until HEIGHT_DP_MEDIUM_LOWER_BOUND -> 0
            in HEIGHT_DP_MEDIUM_LOWER_BOUND until HEIGHT_DP_EXPANDED_LOWER_BOUND -> 10
            else -> 30
        }
        return WindowSize(
            widthType = widthSizeClass,
            heightType = heightSizeClass,
            width = widthDp,
            height = heightDp
        )
    }

    private inner class ActivityLifecycleCallback : BaseActivityLifecycleCallback() {
        override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(act, savedInstanceState)
            // Each newly created activity becomes current, even before it starts.
            activityRef = WeakReference(act)
        }

        override fun onActivityPreStarted(activity: Activity) {
            // Replaces the reference only for a different activity, so returning to an earlier
            // activity makes it current again.
            if (activityRef.get() != activity) {
                activityRef = WeakReference(activity)
            }
        }
    }

    companion object {
        /**
         * Size class lower bounds in dp. Values at or above the expanded bound give class 30.
         */
        private const val WIDTH_DP_MEDIUM_LOWER_BOUND = 600
        private const val WIDTH_DP_EXPANDED_LOWER_BOUND = 840
        private const val HEIGHT_DP_MEDIUM_LOWER_BOUND = 480
        private const val HEIGHT_DP_EXPANDED_LOWER_BOUND = 900
    }
}
