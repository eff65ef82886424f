/*
 * A small round remove button holding a cross icon, pinned to the top-start corner of a
 * ConstraintLayout parent and inset by the tile's text baseline offset. A full-size border view
 * sits behind a smaller centred icon view, and both use the same circle background, so the border
 * shows as a ring; without Lego the frame is 24dp and the icon 20dp, leaving a 2dp ring, and with
 * Lego 27.6dp and 22dp leave 2.8dp. The init block builds the views, and release applies every
 * size, tint, padding and drawable for the current LegoScreenGate state, so it can be called again
 * to restyle the view.
 */
package com.vk.core.view.components.tile

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import androidx.core.view.updateMarginsRelative
import attrs.ThemeAttrs
import ui.drawables.dpToPx
import ui.drawables.dpToPx as dpToPxFloat
import icons.IconResources
import lego.screen.LegoScreenGate
import ui.theme.Releasable
import tinting.applyBackgroundTint
import app.viewext.clearTint
import app.viewext.setTintRes
import viewres.Drawables
import kotlin.math.roundToInt

class VkTileRemoveIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Releasable {

    val removeIconBorder: View
    val removeIcon: ImageView

    init {
        val textBaselineOffset = TileDefaults.getTextBaselineOffset(context)
        val size = getIconSizeWithPadding()
        // These ConstraintLayout params are what release later casts to.
        layoutParams = ConstraintLayout.LayoutParams(size, size).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            // Only the start and top margins take the offset; end and bottom keep their current
            // values.
            updateMarginsRelative(textBaselineOffset, textBaselineOffset, marginEnd, bottomMargin)
        }

        removeIconBorder = View(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        }

        removeIcon = ImageView(context).apply {
            layoutParams = LayoutParams(
                getIconSize(),
                getIconSize(),
                Gravity.CENTER
            )
        }

        addView(removeIconBorder)
        addView(removeIcon)

        // Applies the Lego-dependent look; it repeats the sizing above and adds backgrounds, tints
        // and the icon.
        release()
    }

    /**
     * Both backgrounds come from this same circle resource and differ only by tint.
     */
    private fun createBorderDrawable(): Drawable? = ContextCompat.getDrawable(context, Drawables.bg_selection_circle)

    private fun getIconSize(): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            dpToPx(22, context)
        } else {
            dpToPx(20, context)
        }
    }

    private fun getIconSizeWithPadding(): Int {
        return if (LegoScreenGate.isLegoVisible(context)) {
            // Rounded to the nearest pixel; for example, at density 2 this gives 55.2, so 55 px.
            dpToPxFloat(27.6f, context).roundToInt()
        } else {
            dpToPx(24, context)
        }
    }

    override fun release() {
        val textBaselineOffset = TileDefaults.getTextBaselineOffset(context)
        val size = getIconSizeWithPadding()
        // Throws ClassCastException unless the layout params are still ConstraintLayout params,
        // which holds while the view sits in a ConstraintLayout.
        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
            width = size
            height = size
            updateMarginsRelative(textBaselineOffset, textBaselineOffset, marginEnd, bottomMargin)
        }

        // Rebuilt on each release because the icon size depends on the Lego state.
        removeIcon.layoutParams = LayoutParams(
            getIconSize(),
            getIconSize(),
            Gravity.CENTER
        )

        removeIconBorder.background = createBorderDrawable()
        removeIcon.background = createBorderDrawable()

        if (LegoScreenGate.isLegoVisible(context)) {
            removeIconBorder.applyBackgroundTint(ThemeAttrs.lego_white0)
            removeIcon.clearTint()
            removeIcon.applyBackgroundTint(ThemeAttrs.lego_deep60)
            removeIcon.setPadding(dpToPx(5, context))
            removeIcon.setImageDrawable(ContextCompat.getDrawable(context, IconResources.ic_hole_cross_12))
            removeIcon.setTintRes(ThemeAttrs.lego_icon_contrast)
        } else {
            removeIconBorder.applyBackgroundTint(ThemeAttrs.lego_static_white)
            removeIcon.clearTint()
            // Each branch undoes what the other one sets (background tint, 5dp padding), since
            // release can run again after the state changes.
            removeIcon.backgroundTintList = null
            removeIcon.setPadding(0)
            removeIcon.setImageDrawable(ContextCompat.getDrawable(context, IconResources.cancel_16))
            removeIcon.setTintRes(ThemeAttrs.lego_deep60)
        }
    }
}
