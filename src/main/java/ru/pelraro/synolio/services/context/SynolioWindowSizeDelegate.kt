package ru.pelraro.synolio.services.context

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.window.layout.WindowMetricsCalculator
import java.lang.ref.WeakReference
import ru.pelraro.synolio.runtime.utils.activity.BaseActivityLifecycleCallback
import ru.pelraro.synolio.services.context.resources.WindowSize

class SynolioWindowSizeDelegate(context: Context) : WindowSizeDelegate {
    /**
     * Written from lifecycle callbacks, read by windowSize possibly on another thread.
     */
    @Volatile
    private var activityRef: WeakReference<Activity?> = WeakReference(null)

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            ActivityLifecycleCallback()
        )
    }

    override fun windowSize(): WindowSize {
        // Read once so the activity cannot be cleared between the null check and use.
        val activity = activityRef.get()
        if (activity != null) {
            val windowMetrics = WindowMetricsCalculator
                .getOrCreate().computeCurrentWindowMetrics(activity)
            val paddingInsets = ViewCompat.getRootWindowInsets(activity.window.decorView)
                ?.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                )
            val verticalInsets = paddingInsets?.run { top + bottom } ?: 0
            val horizontalInsets = paddingInsets?.run { left + right } ?: 0

            // Window size in dp, without the insets
            val density = activity.resources.displayMetrics.density
            // Insets are in pixels like the bounds, so subtract before dividing by density; 1080px
            // minus 0 at density 2.75 gives 392dp.
            val width = ((windowMetrics.bounds.width() - horizontalInsets) / density).toInt()
            val height = ((windowMetrics.bounds.height() - verticalInsets) / density).toInt()
            // Classes are 0, 10 or 30 by the bounds below; e.g. width 700dp gives 10, 900dp gives
            // 30.
            return WindowSize(
                if (width in 0 until WIDTH_DP_MEDIUM_LOWER_BOUND) 0 else if (WIDTH_DP_MEDIUM_LOWER_BOUND <= width && width < WIDTH_DP_EXPANDED_LOWER_BOUND) 10 else 30,
                if (height in 0 until HEIGHT_DP_MEDIUM_LOWER_BOUND) 0 else if (HEIGHT_DP_MEDIUM_LOWER_BOUND <= height && height < HEIGHT_DP_EXPANDED_LOWER_BOUND) 10 else 30,
                width,
                height
            )
        }
        // All -1 when no activity has been created yet or it was garbage collected.
        return WindowSize(-1, -1, -1, -1)
    }

    companion object {
        // Width lower bound for WindowSizeClass.COMPACT is 0dp
        private const val WIDTH_DP_MEDIUM_LOWER_BOUND = 600

        // Width lower bound for WindowSizeClass.EXPANDED is 840dp and Width lower bound for
        // WindowSizeClass.Medium is 600dp.
        private const val WIDTH_DP_EXPANDED_LOWER_BOUND = 840

        // Height lower bound for WindowSizeClass.COMPACT is 0dp
        private const val HEIGHT_DP_MEDIUM_LOWER_BOUND = 480

        // Height lower bound for WindowSizeClass#EXPANDED is 900dp and height lower bound for
        // WindowSizeClass#Medium is 480dp.
        private const val HEIGHT_DP_EXPANDED_LOWER_BOUND = 900
    }

    private inner class ActivityLifecycleCallback : BaseActivityLifecycleCallback() {
        override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(act, savedInstanceState)
            // Tracks the most recently created or resumed activity; a weak reference keeps it
            // collectable after it is destroyed.
            activityRef = WeakReference(act)
        }

        override fun onActivityResumed(act: Activity) {
            super.onActivityResumed(act)
            activityRef = WeakReference(act)
        }
    }
}
