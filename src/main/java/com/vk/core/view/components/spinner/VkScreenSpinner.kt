package com.vk.core.view.components.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.vk.core.tool.view.vkblur.BlurSource

/**
 * A full-screen spinner: a [VkScreenSpinnerOverlay] on a background that darkens ([SpinnerMode.Shadow])
 * or only blurs ([SpinnerMode.Overlay]) the screen under it.
 */
open class VkScreenSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class SpinnerMode { Shadow, Overlay }

    private val overlay = VkScreenSpinnerOverlay(context)

    init {
        addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        setSpinnerMode(SpinnerMode.Shadow)
    }

    fun setSpinnerMode(mode: SpinnerMode) {
        setBackgroundColor(if (mode == SpinnerMode.Shadow) SHADOW_COLOR else 0)
    }

    fun setSpinnerState(state: VkSpinnerContent.SpinnerState) {
        overlay.spinnerState = state
    }

    fun setBlurSource(source: BlurSource) = overlay.setBlurSource(source)

    fun setCustomContent(content: VkSpinnerContent.CustomContent) = overlay.setCustomContent(content)

    fun setProgress(progress: Float?) {
        overlay.progress = progress
    }

    fun setOnCancelListener(listener: VkSpinnerContent.CancelListener?) {
        overlay.setOnCancelListener(listener?.let { l -> { l.onCancel() } })
    }

    fun showSubtitle(subtitle: CharSequence?) = overlay.setSubtitle(subtitle)

    /** A spinner put up by [show]; [dismiss] takes it down. */
    fun interface Handle {
        fun dismiss()
    }

    companion object {
        /** Black at 40 % opacity. */
        private const val SHADOW_COLOR = 0x66000000

        /**
         * Puts a full-screen spinner over [context] in the tree's [SpinnerDialog]; [onDismiss] runs
         * whenever it closes, through [Handle.dismiss] or by the user.
         */
        fun show(context: Context, onDismiss: () -> Unit): Handle {
            val dialog = SpinnerDialog(context)
            dialog.setOnDismissListener { onDismiss() }
            dialog.show()
            return Handle(dialog::dismiss)
        }
    }
}
