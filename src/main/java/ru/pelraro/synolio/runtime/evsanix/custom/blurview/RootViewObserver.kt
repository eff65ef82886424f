package ru.pelraro.synolio.runtime.evsanix.custom.blurview

import android.view.View
import android.view.ViewTreeObserver

/**
 * Registers the pre-draw, scroll-changed and global-layout listeners of a [BlurView] on a root
 * view's ViewTreeObserver, remembering the view each was added to so it can be removed from
 * that view again.
 */
internal class RootViewObserver(
    private val onPreDraw: ViewTreeObserver.OnPreDrawListener,
    private val onScrollChanged: ViewTreeObserver.OnScrollChangedListener,
    private val onGlobalLayout: ViewTreeObserver.OnGlobalLayoutListener,
) {
    private var preDrawHostView: View? = null
    private var scrollHostView: View? = null
    private var globalLayoutHostView: View? = null

    fun start(rootView: View) {
        // Stopping first means a repeated start never leaves listeners registered twice or on an
        // old root.
        stop()
        // When the observer is not alive the listener is skipped, but the host view is still
        // recorded because also runs on the null result; stop then checks isAlive again.
        rootView.viewTreeObserver.takeIf { it.isAlive }?.addOnPreDrawListener(onPreDraw)
            .also { preDrawHostView = rootView }
        rootView.viewTreeObserver.takeIf { it.isAlive }?.addOnScrollChangedListener(onScrollChanged)
            .also { scrollHostView = rootView }
        rootView.viewTreeObserver.takeIf { it.isAlive }?.addOnGlobalLayoutListener(onGlobalLayout)
            .also { globalLayoutHostView = rootView }
    }

    fun stop() {
        // Removal goes through the view each listener was added to, since the rootView may have
        // changed since start.
        preDrawHostView?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnPreDrawListener(onPreDraw)
        preDrawHostView = null
        scrollHostView?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnScrollChangedListener(onScrollChanged)
        scrollHostView = null
        globalLayoutHostView?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(onGlobalLayout)
        globalLayoutHostView = null
    }
}
