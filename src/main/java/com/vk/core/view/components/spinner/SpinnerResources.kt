/*
 * Holds the spinner colours and dimensions shared by the styles: colour values keyed by screen
 * spinner mode, and stroke widths and pixel sizes keyed by spinner size. Each when covers every
 * enum value without an else, so a new mode or size fails to compile until it is mapped here.
 * Dimensions are converted from dp on every call rather than cached.
 */
package com.vk.core.view.components.spinner

import android.content.Context
import androidx.annotation.Px
import app.resids.DimenRes
import app.resids.ResourceIds
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt

internal object SpinnerResources {
    /**
     * The three colours one mode uses. colorsFor fills them with named arguments.
     */
    data class SpinnerColor(
        val cardColor: Int,
        val contentColor: Int,
        val subtitleColor: Int
    )

    /**
     * Reads its value from DimenRes, while colorsFor reads from ResourceIds.
     */
    fun iconColorFor(mode: VkScreenSpinner.SpinnerMode): Int = when (mode) {
        VkScreenSpinner.SpinnerMode.Shadow -> DimenRes.shadowIconColor
        VkScreenSpinner.SpinnerMode.Overlay -> DimenRes.overlayIconColor
    }

    fun colorsFor(mode: VkScreenSpinner.SpinnerMode): SpinnerColor = when (mode) {
        VkScreenSpinner.SpinnerMode.Shadow -> SpinnerColor(
            contentColor = ResourceIds.shadowContentColor,
            cardColor = ResourceIds.shadowCardColor,
            subtitleColor = ResourceIds.shadowSubtitleColor
        )

        VkScreenSpinner.SpinnerMode.Overlay -> SpinnerColor(
            contentColor = ResourceIds.overlayContentColor,
            cardColor = ResourceIds.overlayCardColor,
            subtitleColor = ResourceIds.overlaySubtitleColor
        )
    }

    /**
     * Returns the Shadow content colour whatever the Context is.
     */
    fun backgroundColor(context: Context): Int = ResourceIds.shadowContentColor

    @Px
    fun strokeWidth(context: Context, size: VkSpinner.SpinnerSize): Float {
        return when (size) {
            VkSpinner.SpinnerSize.Size16 -> 2f.dpToPx(context)
            VkSpinner.SpinnerSize.Size20 -> 2f.dpToPx(context)
            VkSpinner.SpinnerSize.Size24 -> 2.5f.dpToPx(context)
            VkSpinner.SpinnerSize.Size28 -> 2.5f.dpToPx(context)
            VkSpinner.SpinnerSize.Size32 -> 3f.dpToPx(context)
            VkSpinner.SpinnerSize.Size36 -> 3f.dpToPx(context)
            VkSpinner.SpinnerSize.Size48 -> 3f.dpToPx(context)
            VkSpinner.SpinnerSize.Size56 -> 3f.dpToPx(context)
        }
    }

    @Px
    fun sizeInPx(context: Context, size: VkSpinner.SpinnerSize): Int {
        return when (size) {
            VkSpinner.SpinnerSize.Size16 -> 16.dpToPxInt(context)
            VkSpinner.SpinnerSize.Size20 -> 20.dpToPxInt(context)
            VkSpinner.SpinnerSize.Size24 -> 24.dpToPxInt(context)
            VkSpinner.SpinnerSize.Size28 -> 28.dpToPxInt(context)
            VkSpinner.SpinnerSize.Size32 -> 32.dpToPxInt(context)
            VkSpinner.SpinnerSize.Size36 -> 36.dpToPxInt(context)
            VkSpinner.SpinnerSize.Size48 -> 48.dpToPxInt(context)
            VkSpinner.SpinnerSize.Size56 -> 56.dpToPxInt(context)
        }
    }
}
