package com.vk.core.view.components.picture

import android.content.Context
import android.util.AttributeSet
import com.vk.core.design.image.PictureIconSize
import ui.drawables.dpToPxInt
import lego.screen.LegoScreenGate

/**
 * [VkPicture] with more customizable behaviour.
 *
 * @see iconSize
 * @see drawInnerBorder
 * @see customCornerRadius
 */
class VkPictureCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : VkPicture(context, attrs, defStyle) {

    /**
     * Icon size of the content. If null, the default size of [VkPicture] is used.
     */
    var iconSize: PictureIconSize? = null
        set(value) {
            // Skipping equal values avoids rebuilding the icon content when the same size is
            // assigned again.
            if (field == value) return
            field = value
            // Icon size changes the content drawable itself, so it is rebuilt here rather than
            // only redrawn.
            refreshIconContent()
        }

    /**
     * If null, the inner border is drawn outside of Lego mode or when a custom overlay is enabled.
     */
    var drawInnerBorder: Boolean? = null
        set(value) {
            if (field == value) return
            field = value
            // Only drawing depends on this flag, so a redraw is enough.
            invalidate()
        }

    /**
     * If null, the corner radius of [VkPicture] is used.
     */
    var customCornerRadius: Float? = null
        set(value) {
            // Unlike the other setters there is no equality check, so every assignment triggers a
            // redraw.
            field = value
            invalidate()
        }

    override fun getCustomContentIconSize(): Int? {
        // Null keeps the base size; otherwise dp is converted, e.g. a 24dp size at density 2 gives
        // 48px.
        return iconSize?.sizeDp?.dpToPxInt(context)
    }

    override fun getPictureCornerRadius(): Float {
        return customCornerRadius ?: super.getPictureCornerRadius()
    }

    override fun shouldDrawInnerBorder(): Boolean {
        // An explicit value wins; the fallback draws the border outside Lego, or inside Lego only
        // with a custom overlay.
        return drawInnerBorder ?: (!LegoScreenGate.isLegoVisible(context) || isCustomOverlayEnabled)
    }
}
