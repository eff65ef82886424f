/*
 * Lifts a designated view above the soft keyboard by setting its translationY to minus the
 * keyboard inset that extends past the navigation bar. The listener is attached to a content view,
 * and on each insets dispatch it also registers, once per view, an insets-animation callback so
 * the offset follows the keyboard frame by frame. Both paths go through applyTranslation, which
 * finds the target by id from the root view and caches it.
 */
package com.vk.core.ui.modalcard

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.vk.core.ui.ViewIds

/**
 * Translates [ViewIds.translationTargetId] upward by the IME height.
 */
internal class BottomInsetTranslator : OnApplyWindowInsetsListener {

    /**
     * Cached after the first successful lookup and never cleared, so later calls keep moving that
     * same view.
     */
    private var translationTarget: View? = null
    private var lastView: View? = null

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The identity check registers the animation callback only once per view instead of on
        // every insets pass.
        if (lastView !== v) {
            lastView = v
            ViewCompat.setWindowInsetsAnimationCallback(
                v,
                object : WindowInsetsAnimationCompat.Callback(
                    WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE,
                ) {
                    override fun onProgress(
                        insets: WindowInsetsCompat,
                        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
                    ): WindowInsetsCompat {
                        applyTranslation(v, insets)
                        return insets
                    }
                },
            )
        }
        // Root insets are preferred over the dispatched ones, which a parent may already have
        // consumed; getRootWindowInsets returns null for a detached view, hence the fallback.
        applyTranslation(v, ViewCompat.getRootWindowInsets(v) ?: insets)
        // Returned unchanged so child views still receive the insets.
        return insets
    }

    private fun applyTranslation(v: View, insets: WindowInsetsCompat) {
        val target = translationTarget
            ?: v.rootView.findViewById<View>(ViewIds.translationTargetId)?.also {
                translationTarget = it
            } ?: return
        target.translationY = imeOffset(insets)
    }

    /** Negative values push the view upward (toward the top of the screen). */
    private fun imeOffset(insets: WindowInsetsCompat): Float {
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime())
        val sysBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Example: IME bottom 900 and navigation bar 48 give 852, so translationY becomes -852;
        // with the keyboard hidden, 0 - 48 is clamped to 0.
        val imeHeightAboveNav = (imeBottom.bottom - sysBottom.bottom).coerceAtLeast(0)
        return -imeHeightAboveNav.toFloat()
    }
}
