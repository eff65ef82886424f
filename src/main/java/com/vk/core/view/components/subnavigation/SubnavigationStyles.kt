/*
 * Maps a subnavigation button's active state, mode and bar appearance to its background ripple,
 * border width, text, icon and accent colors, and counter styling. Each function is a stateless
 * lookup, and the color functions resolve a theme attribute into a single-color ColorStateList.
 * Inactive buttons mostly ignore the bar appearance, while active ones branch on it. In text,
 * icon, accent and counter styling, an active Tertiary button under the Accent appearance looks
 * the same as an inactive one.
 */
package com.vk.core.view.components.subnavigation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import app.resids.ResourceIds
import com.vk.core.design.ripple.RippleUtils
import com.vk.core.extensions.getColorFromAttr
import com.vk.core.view.components.counter.VkCounter
import theme.ThemeColors
import res.ids.attr.CheckboxDrawables
import res.ids.attr.SpacingRes

internal object SubnavigationStyles {

    /**
     * Picks a drawable by active state, then appearance, then mode, and wraps it as a ripple.
     * Example: active, Accent, Secondary gives bgActiveAccent; inactive Secondary gives
     * bgSecondary under either appearance.
     */
    fun getBackgroundDrawable(
        context: Context,
        isActive: Boolean,
        mode: SubnavigationButton.Mode,
        appearance: SubnavigationBarAppearance,
    ): Drawable {
        val drawableRes = when (isActive) {
            true -> when (appearance) {
                SubnavigationBarAppearance.Neutral -> when (mode) {
                    SubnavigationButton.Mode.Primary -> CheckboxDrawables.bgActiveNeutralPrimary
                    SubnavigationButton.Mode.Secondary -> CheckboxDrawables.bgActiveNeutralSecondary
                    SubnavigationButton.Mode.Outline -> CheckboxDrawables.bgActiveOutline
                    SubnavigationButton.Mode.Tertiary -> CheckboxDrawables.bgActiveOutline
                }
                SubnavigationBarAppearance.Accent -> when (mode) {
                    SubnavigationButton.Mode.Primary -> CheckboxDrawables.bgActiveAccent
                    SubnavigationButton.Mode.Secondary -> CheckboxDrawables.bgActiveAccent
                    SubnavigationButton.Mode.Outline -> CheckboxDrawables.bgActiveAccent
                    SubnavigationButton.Mode.Tertiary -> CheckboxDrawables.bgActiveOutline
                }
            }
            false -> when (mode) {
                SubnavigationButton.Mode.Primary -> CheckboxDrawables.bgPrimary
                SubnavigationButton.Mode.Secondary -> CheckboxDrawables.bgSecondary
                SubnavigationButton.Mode.Outline -> CheckboxDrawables.bgOutline
                SubnavigationButton.Mode.Tertiary -> CheckboxDrawables.bgTertiary
            }
        }
        // The non-null assertion throws if no ripple can be loaded for the chosen resource.
        return RippleUtils.loadRipple(context, drawableRes)!!
    }

    /**
     * Only an inactive Primary button gets a border, read in pixels from the
     * subnavigationBorderWidth dimension; every other case returns 0f.
     */
    fun getBorderWidth(
        context: Context,
        isActive: Boolean,
        mode: SubnavigationButton.Mode,
    ): Float {
        if (isActive) return 0f
        return when (mode) {
            SubnavigationButton.Mode.Tertiary -> 0f
            SubnavigationButton.Mode.Primary -> context.resources.getDimension(SpacingRes.subnavigationBorderWidth)
            SubnavigationButton.Mode.Secondary -> 0f
            SubnavigationButton.Mode.Outline -> 0f
        }
    }

    /**
     * Only an active button under Accent in Primary, Secondary or Outline mode gets the accent
     * text color; every other combination uses the primary text color.
     */
    fun getTextColors(
        context: Context,
        isActive: Boolean,
        mode: SubnavigationButton.Mode,
        appearance: SubnavigationBarAppearance,
    ): ColorStateList {
        val colorRes = if (isActive) {
            when (appearance) {
                SubnavigationBarAppearance.Neutral -> ResourceIds.primaryTextColor
                SubnavigationBarAppearance.Accent -> when (mode) {
                    SubnavigationButton.Mode.Primary -> ResourceIds.activeAccentTextColor
                    SubnavigationButton.Mode.Secondary -> ResourceIds.activeAccentTextColor
                    SubnavigationButton.Mode.Outline -> ResourceIds.activeAccentTextColor
                    SubnavigationButton.Mode.Tertiary -> ResourceIds.primaryTextColor
                }
            }
        } else {
            ResourceIds.primaryTextColor
        }

        // valueOf yields one color for every view state, so pressed or disabled states keep the
        // same text color.
        return ColorStateList.valueOf(context.getColorFromAttr(colorRes))
    }

    /**
     * Same selection as getTextColors, with the icon attributes in place of the text ones.
     */
    fun getIconColors(
        context: Context,
        isActive: Boolean,
        mode: SubnavigationButton.Mode,
        appearance: SubnavigationBarAppearance,
    ): ColorStateList {
        val colorRes = if (isActive) {
            when (appearance) {
                SubnavigationBarAppearance.Neutral -> ResourceIds.iconColor
                SubnavigationBarAppearance.Accent -> when (mode) {
                    SubnavigationButton.Mode.Primary -> ResourceIds.activeAccentIconColor
                    SubnavigationButton.Mode.Secondary -> ResourceIds.activeAccentIconColor
                    SubnavigationButton.Mode.Outline -> ResourceIds.activeAccentIconColor
                    SubnavigationButton.Mode.Tertiary -> ResourceIds.iconColor
                }
            }
        } else {
            ResourceIds.iconColor
        }

        return ColorStateList.valueOf(context.getColorFromAttr(colorRes))
    }

    /**
     * Neutral ignores active state and mode and always resolves the neutral accent color. Under
     * Accent, Tertiary always takes the inactive accent color, while the other modes switch on
     * active state. Example: active Outline resolves activeAccentIconColor, inactive Outline
     * resolves inactiveAccentColor.
     */
    fun getAccentColors(
        context: Context,
        isActive: Boolean,
        mode: SubnavigationButton.Mode,
        appearance: SubnavigationBarAppearance,
    ): ColorStateList {
        val colorRes = when (appearance) {
            SubnavigationBarAppearance.Neutral -> ResourceIds.neutralAccentColor
            SubnavigationBarAppearance.Accent -> when (mode) {
                SubnavigationButton.Mode.Primary -> if (isActive) ResourceIds.activeAccentIconColor else ResourceIds.inactiveAccentColor
                SubnavigationButton.Mode.Secondary -> if (isActive) ResourceIds.activeAccentIconColor else ResourceIds.inactiveAccentColor
                SubnavigationButton.Mode.Outline -> if (isActive) ResourceIds.activeAccentIconColor else ResourceIds.inactiveAccentColor
                SubnavigationButton.Mode.Tertiary -> ResourceIds.inactiveAccentColor
            }
        }

        return ColorStateList.valueOf(context.getColorFromAttr(colorRes))
    }

    /**
     * Both mode and appearance are set on every path, so a reused counter keeps no styling from an
     * earlier state. Inactive buttons and any button under Neutral get Primary with Accent; only
     * active buttons under Accent go on to mode-specific styling.
     */
    fun applyCounterAppearance(
        counterView: VkCounter,
        isActive: Boolean,
        mode: SubnavigationButton.Mode,
        appearance: SubnavigationBarAppearance,
    ) {
        if (!isActive) {
            counterView.setMode(VkCounter.Mode.Primary)
            counterView.setAppearance(VkCounter.CounterAppearance.Appearance.Accent)
            return
        }

        when (appearance) {
            SubnavigationBarAppearance.Neutral -> {
                counterView.setMode(VkCounter.Mode.Primary)
                counterView.setAppearance(VkCounter.CounterAppearance.Appearance.Accent)
            }
            SubnavigationBarAppearance.Accent -> applyCounterStyle(counterView, mode)
        }
    }

    /**
     * Primary, Secondary and Outline depend on the theme: dark gives Primary with VkCounter's
     * dark-theme appearance, light gives Contrast with Accent.
     */
    private fun applyCounterStyle(
        counterView: VkCounter,
        mode: SubnavigationButton.Mode,
    ) {
        when (mode) {
            SubnavigationButton.Mode.Primary,
            SubnavigationButton.Mode.Secondary,
            SubnavigationButton.Mode.Outline,
            -> {
                // Comparing with true sends any result other than true to the light-theme branch.
                val isDarkTheme = ThemeColors.isDarkTheme(counterView.context) == true
                if (isDarkTheme) {
                    counterView.setMode(VkCounter.Mode.Primary)
                    counterView.setAppearance(VkCounter.darkThemeAppearance())
                } else {
                    counterView.setMode(VkCounter.Mode.Contrast)
                    counterView.setAppearance(VkCounter.CounterAppearance.Appearance.Accent)
                }
            }
            SubnavigationButton.Mode.Tertiary -> {
                counterView.setMode(VkCounter.Mode.Primary)
                counterView.setAppearance(VkCounter.CounterAppearance.Appearance.Accent)
            }
        }
    }
}
