package com.vk.core.snackbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Outline
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper

/**
 * A snackbar: [content] floats over a container (an activity's content or a given view) at its
 * bottom, or at its top when a top offset is set (full width unless a horizontal gravity is set).
 * [SnackbarManager] keeps one on screen at a time and hides it after its duration; a swipe or [hide]
 * hides it earlier.
 */
class CoreSnackbar private constructor(
    val context: Context,
    private val params: CoreSnackbarBuilder,
) {

    private val content: View = params.content ?: View(context)
    private var duration: Long = if (params.noAutoHide) -1L else params.showDuration
    private var animator: VkSnackbarAnimator? = null
    private var container: ViewGroup? = null
    private var window: Window? = null

    /** What [SnackbarManager] drives; held here, since the manager keeps it weakly only. */
    private val record = object : SnackbarManager.SnackbarCallback {
        override fun show() = display(params.animated)
        override fun onDismissed(hideReason: HideReason) = onHidden(hideReason)
    }

    fun setDuration(delayMillis: Long) {
        duration = delayMillis
    }

    /** Shows over the content of the activity of [context]. */
    fun show() {
        context.activity?.window?.let(::showInWindow)
    }

    fun showInWindow(window: Window) {
        this.window = window
        window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let(::attachTo)
    }

    fun attachTo(container: ViewGroup) {
        if (params.canShowPredicate?.invoke() == false || this.container != null) return
        this.container = container
        val fromTop = params.topOffset != null
        val margin = params.verticalMargin ?: dp(DEFAULT_MARGIN)
        val anchorShift = params.anchorView?.let { anchor ->
            val anchorPosition = IntArray(2).also(anchor::getLocationInWindow)[1]
            val containerPosition = IntArray(2).also(container::getLocationInWindow)[1]
            (containerPosition + container.height - anchorPosition).coerceAtLeast(0)
        } ?: 0
        val horizontalGravity = params.horizontalGravity
        val layoutParams = FrameLayout.LayoutParams(
            if (horizontalGravity != null) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            (if (fromTop) Gravity.TOP else Gravity.BOTTOM) or (horizontalGravity ?: 0),
        ).apply {
            leftMargin = params.leftMargin ?: dp(DEFAULT_MARGIN)
            rightMargin = params.rightMargin ?: dp(DEFAULT_MARGIN)
            topMargin = (params.topOffset ?: 0) + margin
            bottomMargin = (params.bottomMargin ?: margin) + anchorShift + (params.cornerOffset ?: 0)
        }
        (content.parent as? ViewGroup)?.removeView(content)
        content.visibility = View.INVISIBLE
        params.elevation?.let { content.elevation = it.toFloat() }
        params.cornerRadius?.let { radius ->
            content.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) =
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
            content.clipToOutline = radius > 0f
        }
        (content as? TextView)?.maxLines = params.maxLines
        container.addView(content, layoutParams)
        FloatingViewGesturesHelper.attach(
            view = content,
            direction = params.swipeDirection,
            threshold = params.threshold,
            onTouch = ::onContentTouch,
            onDismiss = { if (params.stackable) onHidden(HideReason.Swipe) else SnackbarManager.dismissWithDelay(record, HideReason.Swipe, 0L) },
        )
        animator = VkSnackbarAnimator(content, { margin }, fromTop)
        if (params.stackable) {
            display(params.animated)
            if (duration != -1L) content.postDelayed({ onHidden(HideReason.Timeout) }, duration)
        } else {
            SnackbarManager.showRecord(record, duration)
        }
        window?.let { params.onShow?.invoke(it, it.decorView) }
    }

    /** Hides the snackbar, telling its hide listener [HideReason.Manual]. */
    fun hide() {
        if (params.stackable) onHidden(HideReason.Manual) else SnackbarManager.dismissWithDelay(record, HideReason.Manual, 0L)
    }

    fun dismiss() = hide()

    private fun display(animate: Boolean) {
        animator?.show(animate)
    }

    private fun onHidden(hideReason: HideReason) {
        val animator = animator ?: return
        this.animator = null
        animator.setOnHiddenCallback {
            container?.removeView(content)
            container = null
            animator.release()
        }
        animator.hide(params.animated && hideReason != HideReason.RootViewDetached)
        params.hideListener?.invoke(hideReason)
    }

    private fun onContentTouch(event: android.view.MotionEvent) {
        if (params.stackable) return
        when (event.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> SnackbarManager.pauseTimeout(record)
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> SnackbarManager.resumeTimeout(record)
        }
    }

    private fun dp(value: Int) = (value * context.resources.displayMetrics.density).toInt()

    /** Sets up a [CoreSnackbar]; values not set keep the defaults. */
    open class CoreSnackbarBuilder(val context: Context) {
        internal var content: View? = null
        internal var stackable = false
        internal var showDuration = defaultDuration()
        internal var threshold = 0.7f
        internal var animated = true
        internal var maxLines = 3
        internal var anchorView: View? = null
        internal var canShowPredicate: (() -> Boolean)? = null
        internal var hideListener: ((HideReason) -> Unit)? = null
        internal var onShow: ((Window, View) -> Unit)? = null
        internal var topOffset: Int? = null
        internal var verticalMargin: Int? = null
        internal var bottomMargin: Int? = null
        internal var cornerOffset: Int? = null
        internal var leftMargin: Int? = null
        internal var rightMargin: Int? = null
        internal var elevation: Int? = null
        internal var cornerRadius: Float? = null
        internal var noAutoHide = false
        internal var swipeDirection = FloatingViewGesturesHelper.SwipeDirection.VerticalBottom
        internal var horizontalGravity: Int? = null

        fun content(view: View) = apply { content = view }
        fun stackable(stackable: Boolean) = apply { this.stackable = stackable }
        fun showDuration(millis: Long) = apply { showDuration = millis }
        fun threshold(threshold: Float) = apply { this.threshold = threshold }
        fun animated(animated: Boolean) = apply { this.animated = animated }
        fun skipAnimation() = apply { animated = false }
        fun maxLines(maxLines: Int) = apply { this.maxLines = maxLines }
        fun anchorView(view: View) = apply { anchorView = view }
        fun canShowPredicate(predicate: () -> Boolean) = apply { canShowPredicate = predicate }
        fun hideListener(listener: (HideReason) -> Unit) = apply { hideListener = listener }
        fun onShow(listener: (Window, View) -> Unit) = apply { onShow = listener }
        fun topOffset(offset: Int) = apply { topOffset = offset }
        fun verticalMargin(margin: Int) = apply { verticalMargin = margin }
        fun bottomMargin(margin: Int) = apply { bottomMargin = margin }
        fun cornerOffset(offset: Int) = apply { cornerOffset = offset }
        fun leftMargin(margin: Int) = apply { leftMargin = margin }
        fun rightMargin(margin: Int) = apply { rightMargin = margin }
        fun elevation(elevation: Int) = apply { this.elevation = elevation }
        fun cornerRadius(radius: Float) = apply { cornerRadius = radius }
        fun noAutoHide() = apply { noAutoHide = true }
        fun swipeDirection(direction: FloatingViewGesturesHelper.SwipeDirection) = apply { swipeDirection = direction }
        /** Places the snackbar at [gravity] across the container, at its own width instead of the full width. */
        fun horizontalGravity(gravity: Int) = apply { horizontalGravity = gravity }

        fun build(): CoreSnackbar = CoreSnackbar(context, this)
    }

    companion object {
        private const val DEFAULT_MARGIN = 8

        fun defaultDuration(): Long = 4000L

        private val Context.activity: Activity?
            get() {
                var current: Context? = this
                while (current is ContextWrapper) {
                    if (current is Activity) return current
                    current = current.baseContext
                }
                return null
            }
    }
}
