/*
 * A check-mark badge pinned to the end edge of a ConstraintLayout parent, at the bottom or the
 * top, with both margins set to a small negative offset. Setting alignment reapplies the
 * constraints at once, and release reapplies the alignment, then picks the size, background colour
 * and outline, and icon for the current LegoScreenGate state. A full-size background view, clipped
 * to its outline, sits behind a centred 24dp icon that has its own circle background. Both paths
 * cast the layout params, so the view must keep ConstraintLayout params.
 */
package com.vk.core.view.components.tile

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import attrs.ThemeAttrs
import com.vk.core.extensions.getThemeColor
import com.vk.core.extensions.getThemeColorStateList
import ui.drawables.dpToPx
import ui.drawables.dpToPx as dpToPxFloat
import icons.IconResources
import lego.screen.LegoScreenGate
import outline.CircleOutlineProvider
import ui.common.CornerRadius
import ui.theme.Releasable
import viewres.Drawables

class VkTileSelectedIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Releasable {

    enum class Alignment {
        BottomEnd,
        TopEnd
    }

    /**
     * The setter casts layoutParams to ConstraintLayout params, so it must only be used while
     * those params are in place.
     */
    var alignment: Alignment = Alignment.BottomEnd
        set(value) {
            field = value
            applyAlignment(value)
        }

    private val backgroundView: View
    private val icon: ImageView

    init {
        // A 0x0 placeholder; release sets the real size of 30dp with Lego or 28dp without.
        layoutParams = ConstraintLayout.LayoutParams(0, 0)

        backgroundView = View(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            // Clips the plain colour background to the outline provider that release sets, giving
            // a rounded square or a circle.
            clipToOutline = true
        }

        icon = ImageView(context).apply {
            layoutParams = LayoutParams(
                dpToPx(24, context),
                dpToPx(24, context),
                Gravity.CENTER
            )
            background =
                ContextCompat.getDrawable(context, Drawables.bg_selection_circle)
        }

        release()

        addView(backgroundView)
        addView(icon)
    }

    private fun applyAlignment(alignment: Alignment) {
        // Both margins on the pinned sides get this negative value; for example, without Lego at
        // density 2 it is -8px.
        val offset = if (LegoScreenGate.isLegoVisible(context)) {
            dpToPx(-3, context)
        } else {
            dpToPx(-4, context)
        }
        when (alignment) {
            Alignment.BottomEnd -> {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The opposite side's constraint and margin are cleared, so switching
                    // alignment leaves no stale pin from the other side.
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = 0
                    marginEnd = offset
                    bottomMargin = offset
                }
            }

            Alignment.TopEnd -> {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    topMargin = offset
                    marginEnd = offset
                    bottomMargin = 0
                }
            }
        }
        // Setting the params again makes the view request a new layout; changes made in place to
        // the existing params are not noticed.
        layoutParams = layoutParams
    }

    override fun release() {
        applyAlignment(alignment)

        if (LegoScreenGate.isLegoVisible(context)) {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = dpToPx(30, context)
                height = dpToPx(30, context)
            }
            val bgColor = context.getThemeColor(ThemeAttrs.lego_white0)
            backgroundView.background = ColorDrawable(bgColor)
            // Outline with 10.8dp corners.
            backgroundView.outlineProvider = CornerRadius(dpToPxFloat(10.8f, backgroundView.context))
            icon.setImageDrawable(
                ContextCompat.getDrawable(
                    icon.context, Drawables.ic_lego_checked_16
                )
            )
            // Cleared because the other branch sets a tint; the Lego drawable is shown in its own
            // colours.
            icon.imageTintList = null
        } else {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = dpToPx(28, context)
                height = dpToPx(28, context)
            }
            backgroundView.background =
                ColorDrawable(backgroundView.context.getThemeColor(ThemeAttrs.lego_static_white))
            // Circle outline for the non-Lego look; the background colour is clipped to it.
            backgroundView.outlineProvider = CircleOutlineProvider
            icon.setImageDrawable(
                ContextCompat.getDrawable(
                    icon.context, IconResources.done_24
                )
            )
            icon.imageTintList =
                icon.context.getThemeColorStateList(ThemeAttrs.lego_blue_main30)
        }
    }
}
