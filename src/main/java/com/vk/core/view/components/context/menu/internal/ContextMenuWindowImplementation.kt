/*
 * A PopupWindow that shows a context menu, optionally wrapped in an overflow layout that enlarges
 * the window by insets around the content. The constructor measures the list to fix content and
 * window sizes. Every show call goes through showWithAnimation, which creates a transition from
 * the factory, registers anchor listeners, shows the window and then waits for a layout pass or
 * handler message before entering Ready. The phase field orders these steps: startOpening plays
 * the enter animation only once Ready, and dismiss runs the exit animation before performDismiss
 * tears the window down.
 */
package com.vk.core.view.components.context.menu.internal

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.view.V_2

import com.vk.core.extensions.displayFrameRect
import com.vk.core.extensions.getActivity
import com.vk.core.extensions.windowFrameRect
import com.vk.core.util.getStatusBarHeight

import lego.screen.LegoScreenGate

import kotlin.math.max

class ContextMenuWindowImplementation(
    container: View,
    private val anchorView: View,
    private val background: View,
    private val list: View,
    private val asFloating: Boolean,
    private val animationContent: View = list,
    private val animatorFactory: ContextMenuAnimatorFactory = DefaultAnimatorFactoryHolder,
    private val originProvider: ((View) -> PointF?)? = null,
    private val suppressRepeatDismiss: Boolean = false,
    private val dismissImmediatelyOnAnchorDetach: Boolean = false,
    private val visualOverflowPx: Int = 0,
    private val deferEnter: Boolean = false,
    private val onWindowReady: (() -> Unit)? = null
) : PopupWindow(if (visualOverflowPx > 0) ContextMenuContentLayout(container) else container) {

    /**
     * Ordered lifecycle of the window; AwaitingLayoutWithEnter means the enter animation should
     * start as soon as the window becomes Ready.
     */
    private enum class WindowPhase {
        Hidden,
        AwaitingLayout,
        AwaitingLayoutWithEnter,
        Ready,
        Opening,
        Dismissing
    }

    private var dismissCallback: (() -> Unit)? = null
    private var animator: ContextMenuTransition? = null
    /**
     * Handles for work queued for a later layout or animation frame, kept so cancelPending can
     * drop them on dismiss or on a new show.
     */
    private var pendingFrameRequest: V_2? = null
    private var pendingView: View? = null
    private var pendingRunnable: Runnable? = null
    private var contentWidth: Int = 0
    private var windowWidth: Int = 0
    private var windowHeight: Int = 0
    /**
     * Position and bounds from the last showAtLocation; updateSize reuses them to place the window
     * again.
     */
    private var lastPoint: Point? = null
    private var lastAvailableBounds: Rect? = null
    /**
     * Created without a looper argument, so it posts to the looper of the constructing thread.
     */
    private val handler = Handler()
    private val overflowContainer = contentView as? ContextMenuContentLayout
    private var phase = WindowPhase.Hidden
    private var placement: PopupPlacement = PopupPlacement.none()
    private val initialOrientation = anchorView.context.resources.configuration.orientation

    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    /**
     * Opening is only requested here; before the ready callback it is remembered, after it the
     * enter animation plays, and in any other phase the call does nothing.
     */
    fun startOpening() {
        when (phase) {
            WindowPhase.AwaitingLayout -> phase = WindowPhase.AwaitingLayoutWithEnter
            WindowPhase.Ready -> {
                phase = WindowPhase.Opening
                animator?.show(true)
            }
            else -> Unit
        }
    }

    /**
     * Every layout change of the anchor is checked for a rotation.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        onAnchorLayoutChanged()
    }

    private val attachStateListener: View.OnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) = Unit

        // Detach either skips the exit animation through requestDismiss or takes the normal
        // animated dismiss path.
        override fun onViewDetachedFromWindow(view: View) {
            if (shouldDismissOnDetach()) {
                dismissFromDetach()
            } else {
                this@ContextMenuWindowImplementation.dismiss()
            }
        }
    }

    init {
        measureContent(asFloating, anchorView, list)

        isFocusable = true

        // Zero turns off the window's own animation, so only the transition animates the menu.
        animationStyle = 0
        // Gives the window a background that draws nothing.
        setBackgroundDrawable(TransparentDrawable())
        inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED

        overflowContainer?.onOverflowPointerDown = {
            dismissFromOverflow()
        }
    }

    private fun onAnchorLayoutChanged() {
        val newOrientation = anchorView.context.resources.configuration.orientation
        // Only floating menus react, and the comparison is with the orientation captured at
        // construction, so any layout after a rotation dismisses the menu.
        if (asFloating && initialOrientation != newOrientation) {
            dismiss()
        }
    }

    private fun computeAnchorPosition(parent: View, x: Int, y: Int): Point {
        val rootView = parent.rootView
        val availableWindowBounds = Rect(0, 0, rootView.width, rootView.height)
        val isOverflowLayout = overflowContainer != null
        // By default the whole root view is available. With an overflow layout and clipping
        // enabled, the visible display frame is used instead, shifted by the offset between the
        // display frame and the window frame so that it shares coordinates with x and y.
        if (isOverflowLayout && isClippingEnabled) {
            rootView.getWindowVisibleDisplayFrame(availableWindowBounds)
            val windowFrame = rootView.windowFrameRect()
            val attachInfoFrame = rootView.displayFrameRect()
            availableWindowBounds.offset(
                attachInfoFrame.left - windowFrame.left,
                attachInfoFrame.top - windowFrame.top
            )
        }
        // Saved so that updateSize can repeat the placement after a resize.
        lastPoint = Point(x, y)
        lastAvailableBounds = availableWindowBounds
        val surface = computePlacement(centerOffset(x), y, availableWindowBounds)
        return Point(surface.bounds.left, surface.bounds.top)
    }

    /**
     * Shifts the left edge by half the extra width the window has over its content, keeping the
     * content centred. Example: window 300, content 240, left 100 gives 70. A narrower window is
     * clamped to no shift.
     */
    private fun centerOffset(left: Int): Int = left - (windowWidth - contentWidth).coerceAtLeast(0) / 2

    /**
     * Negative sizes such as MATCH_PARENT pass through unchanged. Otherwise, when Lego is visible,
     * the runtime's content width is a floor, and the list is widened to match. Example: width 200
     * with minimum 280 sets the list to 280 and returns 280.
     */
    private fun resolveWidth(width: Int) = if (width < 0) width else {
        val minimumWidth = anchorView.context.takeIf { context -> LegoScreenGate.isLegoVisible(context) }
            ?.let { ContextMenuRegistry.runtimeForAnchor(anchorView) }
            ?.contentWidth
            ?: 0
        if (minimumWidth > width) {
            list.layoutParams?.let { layoutParams ->
                layoutParams.width = minimumWidth
                list.layoutParams = layoutParams
            }
        }
        max(width, minimumWidth)
    }

    private fun computePlacement(
        x: Int,
        y: Int,
        availableWindowBounds: Rect
    ): ContextMenuPopupSurface {
        val host = overflowContainer
        val isValidSize = windowWidth >= 0 && windowHeight >= 0

        // The requested frame is expressed relative to the available bounds, sized by
        // createPopupSurface, then offset back to absolute coordinates. Example: bounds top 48, y
        // 200 and height 300 give a relative frame 152 to 452. The resulting insets go to the host
        // and enlarge the window through applySize.
        return if (host != null && isValidSize) {
            val popupLeft = x - availableWindowBounds.left
            val popupTop = y - availableWindowBounds.top
            val requestedFrame = Rect(
                popupLeft,
                popupTop,
                popupLeft + windowWidth,
                popupTop + windowHeight
            )
            val surface = createPopupSurface(
                requestedFrame = requestedFrame,
                availableSize = Size(availableWindowBounds.width(), availableWindowBounds.height()),
                overflowMargin = visualOverflowPx
            )
            surface.bounds.offset(availableWindowBounds.left, availableWindowBounds.top)
            placement = surface.insets
            host.setInsets(placement)
            applySize()
            surface
        } else {
            // Without a host, or with a negative size, no insets apply and the bounds start at x
            // and y, with negative sizes clamped to zero.
            placement = PopupPlacement.none()
            applySize()
            ContextMenuPopupSurface(
                bounds = Rect(
                    x,
                    y,
                    x + windowWidth.coerceAtLeast(0),
                    y + windowHeight.coerceAtLeast(0)
                ),
                insets = placement
            )
        }
    }

    /**
     * Negative values are layout constants such as MATCH_PARENT and stay unchanged; real sizes
     * grow by the inset. For example, 240 with inset 16 gives 256.
     */
    private fun addInset(value: Int, inset: Int): Int =
        if (value >= 0) value + inset else value

    private fun dismissFromOverflow() {
        dismiss()
    }

    private fun dismissFromDetach() {
        requestDismiss()
    }

    private fun shouldDismissOnDetach(): Boolean = dismissImmediatelyOnAnchorDetach

    private fun applySize() {
        width = addInset(windowWidth, placement.horizontalInset())
        height = addInset(windowHeight, placement.verticalInset())
    }

    private fun measureContent(asFloating: Boolean, anchor: View, list: View) {
        // Floating menus use the list's measured size, so the list must already be measured.
        // Docked menus fill the width, and their height is the display frame minus the anchor and
        // status bar. Example: 2000 − 120 − 80 = 1800.
        val (width, height) = when {
            asFloating -> {
                list.measuredWidth to list.measuredHeight
            }
            else -> {
                val anchorRootView = anchor.rootView
                val windowFrame = anchorRootView.displayFrameRect()
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = windowFrame.height() - anchor.height - list.context.getStatusBarHeight()
                width to height
            }
        }
        contentWidth = width
        windowWidth = resolveWidth(width)
        windowHeight = height
        applySize()
    }

    private fun cancelPending() {
        // Releases both kinds of deferred work so that no stale ready or dismiss step runs after a
        // new show or a teardown.
        pendingFrameRequest?.b()
        pendingFrameRequest = null
        pendingRunnable?.let { pendingView?.removeCallbacks(it) }
        pendingRunnable = null
        pendingView = null
    }

    private fun onExitAnimationEnd() {
        scheduleDismiss()
    }

    private fun requestDismiss() {
        // Returns only when teardown has already finished. A dismiss that is still animating, with
        // the phase Dismissing and an animator present, is cut short here.
        if (isDismissed() && animator == null) {
            return
        }
        phase = WindowPhase.Dismissing
        handler.removeCallbacksAndMessages(null)
        performDismiss()
    }

    private fun scheduleDismiss() {
        // With deferEnter and an attached anchor, teardown waits for the next root layout and then
        // the next animation frame. Otherwise the window closes as soon as the exit animation
        // ends.
        if (deferEnter && anchorView.isAttachedToWindow) {
            val rootView = anchorView.rootView
            pendingFrameRequest = rootView.addOnLayoutAction { postDismissFrame(rootView) }
            rootView.invalidate()
        } else {
            performDismiss()
        }
    }

    private fun postDismissFrame(rootView: View) {
        pendingFrameRequest = null
        rootView.postOnAnimation(Runnable { runDismissFrame() }.also {
            pendingView = rootView
            pendingRunnable = it
        })
    }

    private fun runDismissFrame() {
        pendingRunnable = null
        pendingView = null
        // performDismiss sets the animator to null and the phase to Hidden, so this check skips a
        // teardown that already happened.
        if (phase == WindowPhase.Dismissing && animator != null) {
            performDismiss()
        }
    }

    private fun performDismiss() {
        // Listeners and pending work are removed before super.dismiss, so no queued callback
        // touches the closed window. super.dismiss is the PopupWindow method and does not re-enter
        // the override.
        cancelPending()
        handler.removeCallbacksAndMessages(null)
        phase = WindowPhase.Hidden
        anchorView.removeOnLayoutChangeListener(layoutChangeListener)
        anchorView.removeOnAttachStateChangeListener(attachStateListener)
        animator?.cancel()
        animator = null
        super.dismiss()
    }

    private fun isDismissed(): Boolean = phase == WindowPhase.Dismissing || phase == WindowPhase.Hidden

    private fun hasAnimationHost(): Boolean =
        LegoScreenGate.isLegoVisible(anchorView.context) &&
            ContextMenuRegistry.runtimeForAnchor(anchorView) != null

    // Shows the popup through impl and marks it ready after the next layout of the content
    // when an animation host exists, otherwise on the next handler message.
    private fun showWithAnimation(impl: () -> Unit) {
        // Clears leftovers from an earlier show. Without deferEnter, the phase already asks for
        // the enter animation, so the menu opens by itself once ready. With deferEnter, the caller
        // must call startOpening.
        cancelPending()
        phase = if (deferEnter) WindowPhase.AwaitingLayout else WindowPhase.AwaitingLayoutWithEnter
        // The new transition receives show(false) before the window appears; the animated
        // show(true) comes later from startOpening.
        animator = animatorFactory.create(
            anchor = anchorView,
            background = background,
            content = animationContent,
            originProvider = originProvider
        ).also { transition ->
            transition?.show(false)
        }
        anchorView.addOnLayoutChangeListener(layoutChangeListener)
        anchorView.addOnAttachStateChangeListener(attachStateListener)
        // Copies the activity's system UI flags onto the list so the popup does not change them.
        anchorView.context
            .getActivity()
            ?.window
            ?.decorView
            ?.let { decorView -> list.systemUiVisibility = decorView.systemUiVisibility }
        impl()
        val onReadyCallback: () -> Unit = { onAnimationReady() }
        // With an animation host, readiness waits for the content's next layout. Otherwise it is
        // posted, and dismiss cancels that post by clearing the handler.
        if (hasAnimationHost()) {
            pendingFrameRequest = contentView.addOnLayoutAction { clearPendingAndRun(onReadyCallback) }
        } else {
            handler.post(onReadyCallback)
        }
    }

    private fun onAnimationReady() {
        if (!isDismissed()) {
            // The overflow layout is registered as the runtime's host only while Lego is visible.
            if (LegoScreenGate.isLegoVisible(anchorView.context)) {
                overflowContainer?.let { host ->
                    ContextMenuRegistry.runtimeForAnchor(anchorView)?.setHost(host)
                }
            }
            val requestedOpen = phase == WindowPhase.AwaitingLayoutWithEnter
            phase = WindowPhase.Ready
            onWindowReady?.invoke()
            // onWindowReady may itself call startOpening or dismiss. The phase is checked again so
            // the enter animation is not started twice or after a dismissal.
            if (requestedOpen && phase == WindowPhase.Ready) {
                startOpening()
            }
        }
    }

    private fun clearPendingAndRun(impl: () -> Unit) {
        pendingFrameRequest = null
        impl()
    }

    override fun showAsDropDown(anchor: View) {
        showWithAnimation {
            super.showAsDropDown(anchor)
        }
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        // Only this path computes a placement and records lastPoint. The dropdown variants show at
        // the position PopupWindow computes.
        val point = computeAnchorPosition(parent, x, y)
        showWithAnimation {
            super.showAtLocation(parent, gravity, point.x, point.y)
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        showWithAnimation {
            super.showAsDropDown(anchor, xoff, yoff)
        }
    }

    override fun showAsDropDown(
        anchor: View,
        xoff: Int,
        yoff: Int,
        gravity: Int
    ) {
        showWithAnimation {
            super.showAsDropDown(anchor, xoff, yoff, gravity)
        }
    }

    /**
     * After a showAtLocation, placement is redone with the stored point and bounds, so position
     * and size both update. Otherwise only the size changes.
     */
    fun updateSize(width: Int, height: Int) {
        contentWidth = width
        windowWidth = resolveWidth(width)
        windowHeight = height
        val point = lastPoint
        val availableBounds = lastAvailableBounds
        if (point != null && availableBounds != null) {
            val surface = computePlacement(centerOffset(point.x), point.y, availableBounds)
            super.update(
                surface.bounds.left,
                surface.bounds.top,
                surface.bounds.width(),
                surface.bounds.height()
            )
        } else {
            applySize()
            super.update(this.width, this.height)
        }
    }

    override fun dismiss() {
        // Repeat calls return early only when suppressRepeatDismiss is set. Without it, the
        // callback runs again and teardown is repeated.
        if (isDismissed() && suppressRepeatDismiss) return

        phase = WindowPhase.Dismissing
        dismissCallback?.invoke()
        handler.removeCallbacksAndMessages(null)
        val currentAnimator = animator
        // A visible transition plays its exit animation first, and teardown runs when it reports
        // hidden. Otherwise teardown happens at once.
        if (currentAnimator != null && currentAnimator.isVisible) {
            currentAnimator.setOnHidden { onExitAnimationEnd() }
            currentAnimator.hide(animate = true)
        } else {
            performDismiss()
        }
    }

    /**
     * Draws nothing and ignores alpha and color filters, reporting itself as transparent.
     */
    private class TransparentDrawable : Drawable() {
        override fun draw(canvas: Canvas) = Unit
        override fun setAlpha(alpha: Int) = Unit
        override fun setColorFilter(colorFilter: ColorFilter?) = Unit

        @Suppress("DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSPARENT
    }
}
