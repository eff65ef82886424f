package com.vk.core.view.components.context.menu.internal

import android.view.View
import com.vk.core.view.components.context.menu.MenuSource
import com.vk.core.view.components.context.menu.utils.BlurOverlay
import com.vk.design.motion.api.OverlayMenuAttention

/**
 * Ties an overlay menu to the source view it was opened from: wraps the menu content, keeps the
 * shared blur of its root and the request that closes the menu.
 */
internal class MenuOverlayPresenter(private val source: MenuSource) {

    val attention: OverlayMenuAttention get() = source.attention

    var blurEffect: BlurOverlay? = null

    /** State of the source's opening animation while the menu opens. */
    var openingState: OverlayMenuState? = null

    /** The menu content layout the overlay is shown in. */
    var host: ContextMenuContentLayout? = null
        private set

    private var pendingRequest: (() -> Unit)? = null

    fun isSource(source: MenuSource): Boolean = this.source === source

    fun setHost(host: ContextMenuContentLayout) {
        this.host = host
    }

    fun findRootView(): View = source.view.rootView

    fun setPendingRequest(request: () -> Unit) {
        pendingRequest = request
    }

    /** Runs the pending close request once. */
    fun runPendingRequest() {
        val request = pendingRequest ?: return
        pendingRequest = null
        request()
    }

    fun wrapContent(view: View): View {
        val layout = OverlayMenuLayout(view.context)
        layout.setPrimaryView(view)
        layout.applyMotionType(source.motionType)
        layout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                ContextMenuRegistry.dismissSiblingRuntimes(this@MenuOverlayPresenter)
            }

            override fun onViewDetachedFromWindow(v: View) {
                blurEffect = null
                openingState = null
                host = null
                pendingRequest = null
                ContextMenuRegistry.removeRuntime(this@MenuOverlayPresenter)
            }
        })
        return layout
    }
}
