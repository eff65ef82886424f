package com.vk.core.view.components.spinner

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * The inside of a screen spinner: a turning spinner, a progress ring when the progress is known,
 * a done or error icon when the work has ended, a cancel button, or content of the caller's own.
 */
open class VkSpinnerContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class SpinnerState { Loading, Done, Error }

    /** A view shown in place of the spinner. */
    class CustomContent(val view: View)

    interface CancelListener {
        fun onCancel()
    }

    interface OnCancelListener : CancelListener

    private val spinner = VkSpinner(context)
    private val progressView = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        isIndeterminate = false
        max = PROGRESS_MAX
        visibility = GONE
    }
    private val statusIcon = ImageView(context).apply { visibility = GONE }
    private val cancelIcon = ImageView(context).apply { visibility = GONE }
    private var customView: View? = null
    private var size = VkSpinner.SpinnerSize.Size56
    private var state = SpinnerState.Loading

    /** Progress from 0 to 1, or null while it is unknown. */
    var progress: Float? = null
        set(value) {
            field = value
            updateViews()
        }

    init {
        val center = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        addView(spinner, LayoutParams(center))
        addView(progressView, LayoutParams(center))
        addView(statusIcon, LayoutParams(center))
        addView(cancelIcon, LayoutParams(center))
        setSpinnerSize(size)
    }

    fun setSpinnerSize(size: VkSpinner.SpinnerSize) {
        this.size = size
        spinner.setSpinnerSize(size)
        val px = SpinnerResources.sizeInPx(context, size)
        progressView.layoutParams = LayoutParams(px, px, Gravity.CENTER)
        val specs = spinnerStyleFor(context)
        cancelIcon.setImageResource(specs.cancelIconSpec(context, size).iconRes)
        updateViews()
    }

    fun setSpinnerState(state: SpinnerState) {
        this.state = state
        updateViews()
    }

    fun setCustomContent(content: CustomContent?) {
        customView?.let(::removeView)
        customView = content?.view?.also {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        updateViews()
    }

    /** Shows a cancel button over the spinner while loading; null hides it. */
    fun setOnCancelListener(listener: CancelListener?) {
        cancelIcon.setOnClickListener(listener?.let { l -> OnClickListener { l.onCancel() } })
        cancelIcon.tag = listener
        updateViews()
    }

    fun setColor(color: Int) {
        val tint = ColorStateList.valueOf(color)
        spinner.indeterminateTintList = tint
        progressView.progressTintList = tint
        statusIcon.imageTintList = tint
        cancelIcon.imageTintList = tint
    }

    fun release() {
        setCustomContent(null)
        setOnCancelListener(null)
        progress = null
    }

    private fun updateViews() {
        val custom = customView != null
        val loading = state == SpinnerState.Loading && !custom
        val knownProgress = progress
        spinner.visibility = if (loading && knownProgress == null) VISIBLE else GONE
        progressView.visibility = if (loading && knownProgress != null) VISIBLE else GONE
        if (knownProgress != null) progressView.progress = (knownProgress.coerceIn(0f, 1f) * PROGRESS_MAX).toInt()
        cancelIcon.visibility = if (loading && cancelIcon.tag != null) VISIBLE else GONE
        if (!custom && state != SpinnerState.Loading) {
            val spec = spinnerStyleFor(context).statusIconSpec(context, size)
            statusIcon.setImageResource(if (state == SpinnerState.Done) spec.doneIconRes else spec.errorIconRes)
            statusIcon.visibility = VISIBLE
        } else {
            statusIcon.visibility = GONE
        }
    }

    private companion object {
        const val PROGRESS_MAX = 1000
    }
}
