package com.vk.core.view.components.context.menu.utils

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * The overlay behind an open context menu on API 31+. No blur is drawn: the view stays
 * transparent over the content, and its progress sets its alpha.
 */
internal class RenderNodeContextMenuOverlayBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr), BlurOverlay {

    /** Takes the view whose content a blur would cover; with no blur drawn, it is not kept. */
    fun bindSource(source: View) = Unit

    /** Takes the blur parameters; with no blur drawn, nothing is kept from them. */
    fun attachBlur(
        rootView: ViewGroup,
        blurRadius: Float,
        exclusionRect: Rect? = null,
        exclusionCornerRadius: Float = 0f,
    ) = Unit

    fun prepare() = Unit

    /** Starts the blur animation at [startedAtMillis]; there is nothing to animate. */
    fun startBlur(startedAtMillis: Long) = Unit

    override fun setProgress(progress: Float) {
        alpha = progress.coerceIn(0f, 1f)
    }

    override fun getProgress(): Float = alpha

    override fun dismiss() {
        hideAndRemove()
    }
}
