package com.vk.core.view.components.bottombar

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.vk.design.motion.api.MotionVisibilityState
import com.vk.design.motion.view.LegoMotionVisibilityLayout
import com.vk.design.motion.view.animateVisibility
import motion.TransitionSpec

/**
 * Дожидается, когда [bar] действительно появится на экране, прежде чем
 * включить запрошенную анимацию [host].
 */
internal class BottomBarMotionController(
    private val bar: View,
    private val host: LegoMotionVisibilityLayout,
    private val motion: () -> TransitionSpec,
) : ViewTreeObserver.OnPreDrawListener {

    private var shown = false
    private var waitingForDraw = false
    private var onSettled: ((MotionVisibilityState) -> Unit)? = null
    private var observer: ViewTreeObserver? = null
    private val visibleRect = Rect()
    private val barLocation = IntArray(2)
    private val rootLocation = IntArray(2)

    /** Bar действительно на экране, а не только в иерархии вью. */
    private fun isVisibleOnScreen(): Boolean {
        // A bar outside the window, hidden, not laid out or of zero width never counts as on
        // screen.
        if (!bar.isLaidOut || !bar.isShown || bar.windowVisibility != View.VISIBLE || bar.width == 0) {
            return false
        }
        // A zero-height bar cannot have a global visible rect, so instead its window position must
        // overlap the root horizontally and its top lie within the root height, both ends
        // included.
        return if (bar.height > 0) {
            bar.getGlobalVisibleRect(visibleRect)
        } else {
            val root = bar.rootView
            bar.getLocationInWindow(barLocation)
            root.getLocationInWindow(rootLocation)
            val x = barLocation[0] - rootLocation[0]
            val y = barLocation[1] - rootLocation[1]
            x < root.width && x + bar.width > 0 && y in 0..root.height
        }
    }

    /** Завершает ожидание; [visible] отмечает, что bar уже показан. */
    fun finishRequest(visible: Boolean) {
        shown = shown || visible
        waitingForDraw = false
        onSettled = null
        detachObserver()
    }

    /**
     * Подписывается на pre-draw, если ожидается показ и bar прикреплён к окну.
     */
    fun attachObserver() {
        if (waitingForDraw && observer == null && bar.isAttachedToWindow) {
            // A dead observer is skipped, and a later attachObserver call can subscribe again.
            val liveObserver = bar.viewTreeObserver.takeIf { it.isAlive }
            if (liveObserver != null) {
                observer = liveObserver
                liveObserver.addOnPreDrawListener(this)
            }
        }
    }

    fun detachObserver() {
        observer?.takeIf { it.isAlive }?.removeOnPreDrawListener(this)
        observer = null
    }

    /**
     * Открывает bar, первым делом дожидаясь, когда он окажется на экране.
     *
     * @return `false`, когда bar уже показан, и запрос был проигнорирован.
     */
    fun requestShow(onSettled: ((MotionVisibilityState) -> Unit)?): Boolean {
        if (shown) return false
        // A null callback keeps the one from an earlier request.
        this.onSettled = onSettled ?: this.onSettled
        if (!waitingForDraw) {
            waitingForDraw = true
            // On the first request only, the host is hidden with its exit played, so the show
            // animation starts from the hidden state.
            host.animateVisibility(visible = false, motion = motion(), skipExit = false)
        }
        attachObserver()
        return true
    }

    override fun onPreDraw(): Boolean {
        if (!waitingForDraw || !isVisibleOnScreen()) return true
        // Taken before finishRequest, which clears onSettled.
        val callback = onSettled
        finishRequest(visible = true)
        host.animateVisibility(
            visible = true,
            motion = motion(),
            onSettled = callback,
        )
        // Always true, so this listener never cancels a frame.
        return true
    }
}
