/*
 * Supplies the size, padding, text style, colour and number-formatting defaults that a counter
 * badge reads, each chosen from a CounterSize, CounterMode and CounterAppearance. Most getters are
 * @Composable because they call VkTheme.isLego() each time and pick a Lego or non-Lego value, so
 * they must run inside composition and reflect the current theme on every recomposition. Colour
 * lookup runs from colors(mode, appearance) to a per-mode picker, then to a Lego or Milkshake
 * table keyed by appearance. Every table row ends in the colors(backgroundColor, contentColor)
 * overload, which wraps the pair in VkCounterColors. Number formatting is plain Kotlin;
 * formatCount uses the single shared DecimalFormat, and formatWithTrimLimit reaches it only for
 * CounterTrimLimit.None.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import app.compose.defaults.ButtonColorSource
import colors.VkTextStyle
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Holds no state besides the private dimension constants and the decimal formatter, and nothing is
 * cached between calls, so each getter follows the theme active when it is called.
 */
object VkCounterDefaults {
    private val shape: RoundedCornerShape = CircleShape
    private val smallSize: Dp = 18.dp
    /**
     * size() uses this for both Medium and Large outside Lego, so in that theme those two sizes
     * are the same 24dp height.
     */
    private val legacySize: Dp = 24.dp
    private val legoMediumSize: Dp = 22.dp
    private val legoLargeSize: Dp = 24.dp
    private val smallHorizontalPadding: Dp = 4.dp
    private val legacyMediumHorizontalPadding: Dp = 6.dp
    private val legoMediumHorizontalPadding: Dp = 5.dp
    private val verticalPadding: Dp = 2.dp
    /**
     * labelMaxWidth reads the three label max widths only under Lego; the non-Lego path never uses
     * them.
     */
    private val legoLargeLabelMaxWidth: Dp = 64.dp
    private val legoMediumLabelMaxWidth: Dp = 52.dp
    private val smallLabelMaxWidth: Dp = 40.dp

    // Rounds down, so 1999 is shown as 1.9K rather than 2K
    private val decimalFormat: DecimalFormat = DecimalFormat("#.#").apply {
        roundingMode = RoundingMode.DOWN
    }

    /**
     * Shortcut that fixes the appearance to Design.Accent. For Primary outside Lego, it yields the
     * same pair as the no-argument colors() defaults: background().accent() under textContrast.
     */
    @Composable
    fun colors(mode: CounterMode): ButtonColorSource =
        colors(mode, CounterAppearance.Design.Accent)

    /**
     * Routes by mode to one of three private pickers, each of which then branches on isLego. The
     * when is exhaustive with no else, so adding a CounterMode value stops compilation until a
     * branch is added here.
     */
    @Composable
    fun colors(mode: CounterMode, appearance: CounterAppearance): ButtonColorSource = when (mode) {
        CounterMode.Primary -> primaryCounterColor(appearance)
        CounterMode.Contrast -> contrastCounterColor(appearance)
        CounterMode.Tertiary -> tertiaryCounterColor(appearance)
    }

    /**
     * Leaf overload that every colour table calls with both named arguments. Its defaults apply
     * only when a caller omits them, and they are read from the theme at call time.
     */
    @Composable
    fun colors(
        backgroundColor: Color = VkTheme.getColors().background().accent(),
        contentColor: Color = VkTheme.getColors().text.textContrast,
    ): ButtonColorSource = VkCounterColors(backgroundColor, contentColor)

    /**
     * Abbreviates by thousands: 1000 gives "1K" because the "#.#" pattern drops a zero fraction,
     * 1500 gives "1.5K", and 999999 gives "999.9K" rather than "1M". Values below 1000, including
     * zero and every negative, fall to the else branch and print in full, so -5000 stays "-5000".
     * The decimal separator follows DecimalFormat's default locale.
     */
    fun formatCount(num: Int): String = when {
        // Int tops out at 2147483647, so the billions branch is reachable and its largest output
        // is "2.1B".
        num.toLong() >= 1_000_000_000 -> "${decimalFormat.format(num / 1_000_000_000.0)}B"
        num.toLong() >= 1_000_000 -> "${decimalFormat.format(num / 1_000_000.0)}M"
        num.toLong() >= 1_000 -> "${decimalFormat.format(num / 1000.0)}K"
        else -> "$num"
    }

    /**
     * Only None abbreviates, through formatCount. The Max limits print the exact number up to the
     * cap and the cap plus "+" above it, and negatives always print exactly.
     */
    fun formatWithTrimLimit(num: Int, trimLimit: CounterTrimLimit): String = when (trimLimit) {
        CounterTrimLimit.None -> formatCount(num)
        // 10 becomes "9+" while 9 stays "9"; Max99 works the same way, turning 100 into "99+".
        CounterTrimLimit.Max9 -> if (num > 9) "9+" else num.toString()
        CounterTrimLimit.Max99 -> if (num > 99) "99+" else num.toString()
        // Anything above 999 shows "999+", and 999 or below is printed as the exact number.
        CounterTrimLimit.Max999 -> when {
            num > 999 -> "999+"
            else -> num.toString()
        }
    }

    fun getShape(): RoundedCornerShape = shape

    /**
     * Outside Lego this returns Dp.Unspecified, so callers get no width from this getter there.
     * Under Lego, Small is 40dp, Medium 52dp and Large 64dp.
     */
    @Composable
    fun labelMaxWidth(size: CounterSize): Dp = if (VkTheme.isLego()) {
        when (size) {
            CounterSize.Small -> smallLabelMaxWidth
            CounterSize.Medium -> legoMediumLabelMaxWidth
            CounterSize.Large -> legoLargeLabelMaxWidth
        }
    } else {
        Dp.Unspecified
    }

    /**
     * Small is 18dp in every theme. Medium and Large depend on isLego through getMediumSize and
     * getLargeSize, giving 22dp and 24dp under Lego and 24dp for both otherwise.
     */
    @Composable
    fun size(size: CounterSize): Dp = when (size) {
        CounterSize.Small -> smallSize
        CounterSize.Medium -> getMediumSize()
        CounterSize.Large -> getLargeSize()
    }

    @Composable
    fun textHorizontalPadding(size: CounterSize, mode: CounterMode = CounterMode.Primary): Dp = when (mode) {
        CounterMode.Primary,
        CounterMode.Contrast -> defaultTextHorizontalPadding(size)
        CounterMode.Tertiary -> 0.dp
    }

    /**
     * Under Lego, the style is picked by size alone and mode is ignored. Outside Lego, mode
     * chooses between the counter and tertiaryCounter families, and size then picks the small or
     * medium style. Every branch calls unscaled() on the chosen style before returning it.
     */
    @Composable
    fun textStyle(mode: CounterMode, size: CounterSize): VkTextStyle {
        val isLego = VkTheme.isLego()
        return when {
            isLego -> when (size) {
                CounterSize.Small -> VkTheme.getTypography().legoCounterSmall().unscaled()
                CounterSize.Medium -> VkTheme.getTypography().legoCounterMedium().unscaled()
                CounterSize.Large -> VkTheme.getTypography().legoCounterLarge().unscaled()
            }
            else -> when (mode) {
                CounterMode.Primary,
                CounterMode.Contrast,
                -> when (size) {
                    CounterSize.Small -> VkTheme.getTypography().counterSmall().unscaled()
                    // Outside Lego there is no large counter style, so Large reuses the medium one
                    // here and in the Tertiary branch below.
                    CounterSize.Medium,
                    CounterSize.Large,
                    -> VkTheme.getTypography().counterMedium().unscaled()
                }
                CounterMode.Tertiary -> when (size) {
                    CounterSize.Small -> VkTheme.getTypography().tertiaryCounterSmall().unscaled()
                    CounterSize.Medium,
                    CounterSize.Large,
                    -> VkTheme.getTypography().tertiaryCounterMedium().unscaled()
                }
            }
        }
    }

    @Composable
    fun textVerticalPadding(mode: CounterMode = CounterMode.Primary): Dp = when {
        VkTheme.isLego() -> 0.dp
        else -> when (mode) {
            CounterMode.Primary,
            CounterMode.Contrast -> verticalPadding
            CounterMode.Tertiary -> 0.dp
        }
    }

    /**
     * All three per-mode pickers share this shape: they check isLego on each call and delegate to
     * the Lego or Milkshake table for their mode.
     */
    @Composable
    private fun contrastCounterColor(appearance: CounterAppearance): ButtonColorSource = when {
        VkTheme.isLego() -> getLegoContrastCounterColor(appearance)
        else -> getMilkshakeContrastCounterColor(appearance)
    }

    /**
     * Only Small is fixed, at 4dp. Medium and Large share one value that depends on the theme.
     */
    @Composable
    private fun defaultTextHorizontalPadding(size: CounterSize): Dp = when (size) {
        CounterSize.Small -> smallHorizontalPadding
        CounterSize.Medium,
        CounterSize.Large,
        -> getDefaultTextHorizontalPaddingMedium()
    }

    @Composable
    private fun getDefaultTextHorizontalPaddingMedium(): Dp =
        if (VkTheme.isLego()) legoMediumHorizontalPadding else legacyMediumHorizontalPadding

    @Composable
    private fun getLargeSize(): Dp =
        if (VkTheme.isLego()) legoLargeSize else legacySize

    /**
     * In all six appearance tables, the Priority rows repeat Design rows: High matches AccentRed,
     * Medium matches Accent and Low matches Neutral. A Custom appearance skips the theme and uses
     * its own backgroundColor() and contentColor() in every table. Here every non-custom row keeps
     * background().contrast() and varies only the content colour.
     */
    @Composable
    private fun getLegoContrastCounterColor(appearance: CounterAppearance): ButtonColorSource = when (appearance) {
        CounterAppearance.Design.Accent -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().text.textAccent)
        CounterAppearance.Design.Neutral -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().text.textSecondary)
        CounterAppearance.Design.AccentGreen -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().accent.Green)
        CounterAppearance.Design.AccentRed -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().accent.Red)
        CounterAppearance.Priority.High -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().accent.Red)
        CounterAppearance.Priority.Medium -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().text.textAccent)
        CounterAppearance.Priority.Low -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().text.textSecondary)
        is CounterAppearance.Custom -> colors(backgroundColor = appearance.backgroundColor(), contentColor = appearance.contentColor())
    }

    /**
     * Differs from the Milkshake primary table only in the Accent and Priority.Medium rows, which
     * take icon.iconAccent here instead of background().accent(). Every non-custom row puts
     * textContrast on a filled background.
     */
    @Composable
    private fun getLegoPrimaryCounterColor(appearance: CounterAppearance): ButtonColorSource = when (appearance) {
        CounterAppearance.Design.Accent -> colors(backgroundColor = VkTheme.getColors().icon.iconAccent, contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Design.Neutral -> colors(backgroundColor = VkTheme.getColors().icon.iconSecondary, contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Design.AccentGreen -> colors(backgroundColor = VkTheme.getColors().accent.Green, contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Design.AccentRed -> colors(backgroundColor = VkTheme.getColors().accent.Red, contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Priority.High -> colors(backgroundColor = VkTheme.getColors().accent.Red, contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Priority.Medium -> colors(backgroundColor = VkTheme.getColors().icon.iconAccent, contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Priority.Low -> colors(backgroundColor = VkTheme.getColors().icon.iconSecondary, contentColor = VkTheme.getColors().text.textContrast)
        is CounterAppearance.Custom -> colors(backgroundColor = appearance.backgroundColor(), contentColor = appearance.contentColor())
    }

    /**
     * Every non-custom row uses background.backgroundTertiary and varies the content colour. The
     * rows match getMilkshakeTertiaryCounterColor one for one, so a change meant for both themes
     * has to be made in both tables.
     */
    @Composable
    private fun getLegoTertiaryCounterColor(appearance: CounterAppearance): ButtonColorSource = when (appearance) {
        CounterAppearance.Design.Accent -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().text.textAccent)
        CounterAppearance.Design.Neutral -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().text.textSecondary)
        CounterAppearance.Design.AccentGreen -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().accent.Green)
        CounterAppearance.Design.AccentRed -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().accent.Red)
        CounterAppearance.Priority.High -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().accent.Red)
        CounterAppearance.Priority.Medium -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().text.textAccent)
        CounterAppearance.Priority.Low -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().text.textSecondary)
        is CounterAppearance.Custom -> colors(backgroundColor = appearance.backgroundColor(), contentColor = appearance.contentColor())
    }

    /**
     * Lego shrinks Medium to 22dp, while the non-Lego path reuses legacySize, the same 24dp as
     * Large.
     */
    @Composable
    private fun getMediumSize(): Dp =
        if (VkTheme.isLego()) legoMediumSize else legacySize

    /**
     * The rows match getLegoContrastCounterColor one for one, so the Contrast mode currently looks
     * the same in both themes unless both tables are edited.
     */
    @Composable
    private fun getMilkshakeContrastCounterColor(appearance: CounterAppearance): ButtonColorSource = when (appearance) {
        CounterAppearance.Design.Accent -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().text.textAccent)
        CounterAppearance.Design.Neutral -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().text.textSecondary)
        CounterAppearance.Design.AccentGreen -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().accent.Green)
        CounterAppearance.Design.AccentRed -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().accent.Red)
        CounterAppearance.Priority.High -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().accent.Red)
        CounterAppearance.Priority.Medium -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().text.textAccent)
        CounterAppearance.Priority.Low -> colors(backgroundColor = VkTheme.getColors().background().contrast(), contentColor = VkTheme.getColors().text.textSecondary)
        is CounterAppearance.Custom -> colors(backgroundColor = appearance.backgroundColor(), contentColor = appearance.contentColor())
    }

    /**
     * Used for Primary outside Lego. Its Design.Accent row reproduces the defaults of
     * colors(backgroundColor, contentColor).
     */
    @Composable
    private fun getMilkshakePrimaryCounterColor(appearance: CounterAppearance): ButtonColorSource = when (appearance) {
        CounterAppearance.Design.Accent -> colors(backgroundColor = VkTheme.getColors().background().accent(), contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Design.Neutral -> colors(backgroundColor = VkTheme.getColors().icon.iconSecondary, contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Design.AccentGreen -> colors(backgroundColor = VkTheme.getColors().accent.Green, contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Design.AccentRed -> colors(backgroundColor = VkTheme.getColors().accent.Red, contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Priority.High -> colors(backgroundColor = VkTheme.getColors().accent.Red, contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Priority.Medium -> colors(backgroundColor = VkTheme.getColors().background().accent(), contentColor = VkTheme.getColors().text.textContrast)
        CounterAppearance.Priority.Low -> colors(backgroundColor = VkTheme.getColors().icon.iconSecondary, contentColor = VkTheme.getColors().text.textContrast)
        is CounterAppearance.Custom -> colors(backgroundColor = appearance.backgroundColor(), contentColor = appearance.contentColor())
    }

    @Composable
    private fun getMilkshakeTertiaryCounterColor(appearance: CounterAppearance): ButtonColorSource = when (appearance) {
        CounterAppearance.Design.Accent -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().text.textAccent)
        CounterAppearance.Design.Neutral -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().text.textSecondary)
        CounterAppearance.Design.AccentGreen -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().accent.Green)
        CounterAppearance.Design.AccentRed -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().accent.Red)
        CounterAppearance.Priority.High -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().accent.Red)
        CounterAppearance.Priority.Medium -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().text.textAccent)
        CounterAppearance.Priority.Low -> colors(backgroundColor = VkTheme.getColors().background.backgroundTertiary, contentColor = VkTheme.getColors().text.textSecondary)
        is CounterAppearance.Custom -> colors(backgroundColor = appearance.backgroundColor(), contentColor = appearance.contentColor())
    }

    /**
     * Reached from colors(mode, appearance) for CounterMode.Primary, including through the
     * single-argument colors(mode) shortcut.
     */
    @Composable
    private fun primaryCounterColor(appearance: CounterAppearance): ButtonColorSource = when {
        VkTheme.isLego() -> getLegoPrimaryCounterColor(appearance)
        else -> getMilkshakePrimaryCounterColor(appearance)
    }

    /**
     * Tertiary colours are resolved the same way as the other modes, even though Tertiary's
     * paddings come out as 0dp in both themes.
     */
    @Composable
    private fun tertiaryCounterColor(appearance: CounterAppearance): ButtonColorSource = when {
        VkTheme.isLego() -> getLegoTertiaryCounterColor(appearance)
        else -> getMilkshakeTertiaryCounterColor(appearance)
    }
}
