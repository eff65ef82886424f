package com.vk.core.tool.view.vkblur

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.Window
import android.view.inspector.WindowInspector
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Window that a blurred view captures, together with that window's lifecycle if one is attached.
 *
 * @param hostView The view the blur is shown for.
 */
class WindowBlurTarget(
    val window: Window,
    val lifecycle: Lifecycle?,
    val hostView: View,
) {

    companion object {

        /** Walks [context]’s [ContextWrapper] chain and returns the owning [Activity]. */
        private fun findActivity(context: Context): Activity? {
            // Stops at the first non-wrapper context, e.g. the application context yields null.
            var ctx: Context? = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) return ctx
                ctx = ctx.baseContext
            }
            return null
        }

        /**
         * Finds the nearest visible window listed before [hostRoot] in the global window registry,
         * skipping [excludeWindow] and, for translucent activities, [activityWindow].
         */
        private fun findOverlayWindow(
            hostRoot: View,
            excludeWindow: Window?,
            activityWindow: Window,
            activity: Activity,
        ): Window? {
            // The global window list needs Android 10; older versions fall back to the activity
            // window.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
            val activityTranslucent = canOverlay(activity, true)
            val windowViews = WindowInspector.getGlobalWindowViews()
            // Windows listed before the host root are beneath it, so only those are candidates.
            val rootIndex = windowViews.indexOf(hostRoot)
            if (rootIndex < 0) return null
            // Walked nearest-first, so the window directly below the host wins.
            for (candidateRoot in windowViews.subList(0, rootIndex).reversed()) {
                // Hidden or unlaid-out windows are skipped because they would capture nothing.
                if (!candidateRoot.isShown || candidateRoot.width <= 0 || candidateRoot.height <= 0) {
                    continue
                }
                if (candidateRoot === hostRoot) continue
                val candidateWindow = findWindowForView(candidateRoot) ?: continue
                if (candidateWindow === excludeWindow) continue
                // A translucent activity window is skipped so the search continues to whatever
                // shows through it.
                if (activityTranslucent && candidateWindow === activityWindow) continue
                return candidateWindow
            }
            return null
        }

        /** Resolves a [Window] from a [View] by inspecting its [ViewTreeLifecycleOwner] tree. */
        private fun findWindowForView(view: View): Window? {
            // Only these owner types are mapped; any other owner, or none, gives null.
            when (val owner = view.findViewTreeLifecycleOwner()) {
                is Activity -> return owner.window
                is Dialog -> return owner.window
                is DialogFragment -> return owner.dialog?.window
                else -> return null
            }
        }

        private fun isWindowTranslucent(activity: Activity): Boolean {
            val ta = activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
            // The typed array is recycled even if reading throws.
            return try {
                ta.getBoolean(0, false)
            } finally {
                ta.recycle()
            }
        }

        /**
         * Whether [activity] declares a translucent window.
         */
        private fun canOverlay(
            activity: Activity,
            forOverlay: Boolean,
        ): Boolean {
            if (isWindowTranslucent(activity)) return true
            return false
        }

        /**
         * Resolves the [Window] owning [rootView] from its lifecycle owner, or `null`.
         *
         * @param rootView Root view of the hierarchy whose [Window] should be resolved.
         */
        fun findWindow(rootView: View): Window? = findWindowForView(rootView)

        /**
         * Creates a [WindowBlurTarget] for [hostView], or `null` if unsupported.
         *
         * Picks the window found by [findOverlayWindow] or else the activity window, and returns
         * `null` when [hostView] lives in that window itself.
         *
         * @param hostView Any view in the host hierarchy (e.g. [VkBlurView]).
         * @return A target for [hostView], or `null` if there is no activity or no separate window.
         */
        fun createForView(hostView: View): WindowBlurTarget? {
            val activity = findActivity(hostView.context) ?: return null
            val activityWindow = activity.window
            val rootView = hostView.rootView
            val rootWindow = findWindowForView(rootView)
            // The host's own window is excluded so a dialog does not capture itself.
            val window = findOverlayWindow(rootView, rootWindow, activityWindow, activity) ?: activityWindow
            // Capturing the window that contains the host would blur the host into its own input.
            if (rootView === window.decorView) {
                return null
            }

            // Null when the decor view has no lifecycle owner attached.
            val windowLifecycle = window.decorView.let { it.findViewTreeLifecycleOwner()?.lifecycle }

            return WindowBlurTarget(window, windowLifecycle, hostView)
        }

        /**
         * Builds a [WindowBlurTarget] from a [Window] that owns its content view.
         *
         * The returned target uses that [Window]'s [android.view.Window.getDecorView] as the capture
         * root (full window content).
         *
         * @param window Activity, dialog, or any window hosting the target content.
         * @return A target bound to that window's content view lifecycle.
         */
        fun createForWindow(window: Window): WindowBlurTarget {
            val view = window.decorView
            return WindowBlurTarget(
                window = window,
                lifecycle = view.let { it.findViewTreeLifecycleOwner()?.lifecycle },
                hostView = view,
            )
        }

        /**
         * Returns whether [activity] declares a translucent window.
         */
        fun isActivityTranslucent(activity: Activity): Boolean = canOverlay(activity, false)
    }
}
