/*
 * A ProgressBar that, when determinate, swaps in a layered progress drawable and tints its
 * progress and track layers with theme colors. An explicit indicatorColor attribute turns the
 * colorful indicator off. In indeterminate mode no layers are loaded, so both layer fields stay
 * null and tinting does nothing. applyTints reads the cached layers and reruns on release, on
 * changes to indicatorColorful and at the end of init.
 */
package com.vk.core.view.components.progress

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import res.DrawableIds
import res.StyleIds
import res.ids.attr.StyleableIds
import app.resids.ResourceIds
import ui.theme.Releasable
import app.viewext.resolveViewColor

class VkProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = StyleIds.VkProgressBarStyle
) : ProgressBar(context, attrs, defStyleAttr, defStyleRes), Releasable {

    private var progressLayer: Drawable? = null
    private var backgroundLayer: Drawable? = null

    var indicatorColorful = true
        set(value) {
            field = value
            applyTints()
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.VkProgress, defStyleAttr, defStyleRes)
        val isIndeterminate = ta.getBoolean(StyleableIds.VkProgress_android_indeterminate, false)
        // The setter's applyTints runs here before the layers exist, so only the flag takes effect
        // until the later call.
        indicatorColorful = !ta.hasValue(StyleableIds.VkProgress_indicatorColor)
        if (!isIndeterminate) {
            loadLayerDrawables()
        }
        applyTints()
        ta.recycle()
    }

    private fun applyTints() {
        // The track layer is always tinted; only the progress layer depends on indicatorColorful.
        if (indicatorColorful) progressLayer?.setTint(resolveViewColor(ResourceIds.progressIndicatorColor))
        backgroundLayer?.setTint(resolveViewColor(ResourceIds.progressTrackColor))
    }

    private fun loadLayerDrawables() {
        progressDrawable = ContextCompat.getDrawable(context, DrawableIds.progress_drawable)
        val layers = progressDrawable as LayerDrawable
        progressLayer = layers.findDrawableByLayerId(android.R.id.progress)
        backgroundLayer = layers.findDrawableByLayerId(android.R.id.background)
    }

    override fun release() {
        applyTints()
    }

    /**
     * Applying an explicit progress tint turns off the colorful indicator.
     */
    override fun setProgressTintList(stateList: ColorStateList?) {
        super.setProgressTintList(stateList)
        // Later applyTints calls then leave the progress layer's tint untouched.
        indicatorColorful = false
    }
}
