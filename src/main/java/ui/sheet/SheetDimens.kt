/*
 * Holds sheet layout sizes in dp and related constants. The private sizes are reachable only
 * through getters that pass them with a Context to dpToPxInt, or to dpToPx for the float icon
 * size. The public values are read as they are.
 */
package ui.sheet

import android.content.Context
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt

internal object SheetDimens{
    private val iconSize = 32f
    val aspectRatio = 2f/3f
    private val titleGap = 12
    private val minTextSize = 8
    private val smallGap = 10
    private val leadingSpacing = 16
    private val trailingSpacing = 16
    private val iconPaddingStart = 16
    private val iconPaddingEnd = 8
    val itemSpacing = 12
    val iconGap = 8
    private val touchTarget = 56
    private val dividerSpacing = 12
    private val cornerRadius = 3
    private val largeSize = 48
    private val largeTouchTarget = 70
    private val minButtonHeight = 40
    val sheetPadding = 16
    val sheetTitleGap = 12

    /**
     * Eight pairs of floats; in each position both values rise from pair to pair, ending at 1 and
     * 1.
     */
    val stops = listOf(
        0.118f to 0.07f,
        0.291f to 0.22f,
        0.353f to 0.3f,
        0.518f to 0.63f,
        0.596f to 0.78f,
        0.647f to 0.83f,
        0.786f to 0.92f,
        1.000f to 1.00f,
    )
    val maxHeight = 64
    val sheetHeight = 30
    val strokeWidth = 2f

    fun getLeadingSpacing(context: Context) = leadingSpacing.dpToPxInt(context)
    fun getTrailingSpacing(context: Context) = trailingSpacing.dpToPxInt(context)
    fun getIconPaddingStart(context: Context) = iconPaddingStart.dpToPxInt(context)
    fun getIconPaddingEnd(context: Context) = iconPaddingEnd.dpToPxInt(context)
    fun getTitleGap(context: Context) = titleGap.dpToPxInt(context)
    /**
     * Unlike the other getters this one goes through dpToPx, since iconSize is a Float.
     */
    fun getIconSize(context: Context) = iconSize.dpToPx(context)
    fun getCornerRadius(context: Context) = cornerRadius.dpToPxInt(context)
    fun getSmallGap(context: Context) = smallGap.dpToPxInt(context)
    fun getMinTextSize(context: Context) = minTextSize.dpToPxInt(context)
    fun getLargeSize(context: Context) = largeSize.dpToPxInt(context)
    /**
     * The minimum sheet height is computed from the public sheetHeight value, not from a private
     * field.
     */
    fun getSheetMinHeight(context: Context) = sheetHeight.dpToPxInt(context)
    fun getTouchTarget(context: Context) = touchTarget.dpToPxInt(context)
    fun getMinButtonHeight(context: Context) = minButtonHeight.dpToPxInt(context)
    fun getLargeTouchTarget(context: Context) = largeTouchTarget.dpToPxInt(context)

}
