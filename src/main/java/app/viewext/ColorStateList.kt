/*
 * Builds ColorStateList objects for checked, enabled and selected states from color resource ids,
 * and resolves each id through the view's theme-aware lookup. Disabled colors come from enabled
 * ones through withAlpha with a 0.64 factor. The two tint builders also flatten them onto the
 * disabledBackground color with ColorUtils.compositeColors. Every list depends on ColorStateList
 * taking the first state spec that matches, so the disabled specs come first and the bare checked
 * and unchecked specs act as the enabled fallback.
 */
package app.viewext

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.vk.core.util.withAlpha
import com.vk.core.view.components.segmented.control.SegmentTokens
import app.resids.ResourceIds

/**
 * Takes four color resource ids, one for each combination of checked and enabled.
 */
fun View.checkableColorStates(
    uncheckedDisabled: Int,
    checkedDisabled: Int,
    uncheckedEnabled: Int,
    checkedEnabled: Int
): ColorStateList {
    // Only the disabled pair is faded; the enabled colors are used as resolved.
    val uncheckedDisabledColor = resolveViewColor(uncheckedDisabled).withAlpha(0.64f)
    val checkedDisabledColor = resolveViewColor(checkedDisabled).withAlpha(0.64f)
    val uncheckedEnabledColor = resolveViewColor(uncheckedEnabled)
    val checkedEnabledColor = resolveViewColor(checkedEnabled)

    val colors = intArrayOf(
        uncheckedDisabledColor,  // unchecked, disabled
        checkedDisabledColor,    // checked, disabled
        uncheckedEnabledColor,   // unchecked, enabled
        checkedEnabledColor      // checked, enabled
    )
    // Keep this order: the last two specs only test state_checked, so if moved ahead they would
    // also catch disabled views and hide the faded colors.
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )

    return ColorStateList(states, colors)
}

/**
 * Creates a ColorStateList where the color is used when enabled
 * and 64% opacity otherwise.
 */
fun data(color: Int): ColorStateList {
    // The empty spec matches any state, so it must stay last; any state set that lacks
    // state_enabled falls through to it.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_enabled),  // enabled
        intArrayOf()  // disabled (default state)
    )
    val colors = intArrayOf(
        color,                      // enabled: full color
        color.withAlpha(0.64f) // disabled: 64% opacity
    )
    return ColorStateList(states, colors)
}

/**
 * Creates a ColorStateList for selectable items (like text color or tints).
 */
fun View.selectableColorStates(
    selected: Int = SegmentTokens.accentColor(),
    unselected: Int = SegmentTokens.selectedColor(context)
): ColorStateList {
    val selectedColor = resolveViewColor(selected)
    val unselectedColor = resolveViewColor(unselected)

    val colors = intArrayOf(
        unselectedColor,  // unselected (default)
        selectedColor     // selected
    )
    // The two specs exclude each other, so every state maps to exactly one of the two colors.
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_selected)
    )

    return ColorStateList(states, colors)
}

/**
 * Builds the same two-state list as selectableColorStates and differs only in its default colors.
 */
fun View.selectableTintStates(
    selected: Int = SegmentTokens.trackColor(context),
    unselected: Int = SegmentTokens.iconTint(context)
): ColorStateList {
    val selectedColor = resolveViewColor(selected)
    val unselectedColor = resolveViewColor(unselected)

    val colors = intArrayOf(
        unselectedColor,  // unselected (default)
        selectedColor     // selected
    )
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_selected)
    )

    return ColorStateList(states, colors)
}

fun View.checkableTintStates(
    checkedEnabled: Int = ResourceIds.checkableTintChecked,
    uncheckedEnabled: Int = ResourceIds.checkableTintUnchecked
): ColorStateList {
    // Here enabled holds the checked color and disabled holds the unchecked one; both are also
    // used unchanged as the enabled-state colors below.
    val enabled = resolveViewColor(checkedEnabled)
    val disabled = resolveViewColor(uncheckedEnabled)
    val disabledUnchecked = disabled.withAlpha(0.64f)
    val disabledchecked = enabled.withAlpha(0.64f)
    // Resolved once and shared by both disabled composites.
    val special = resolveViewColor(ResourceIds.disabledBackground)
    // compositeColors draws the faded color over the disabledBackground color, so the disabled
    // tint is how the faded color looks on that background, not a translucent value.
    val uncheckedDisabledColor = androidx.core.graphics.ColorUtils.compositeColors(disabledUnchecked, special)
    val checkedDisabledColor = androidx.core.graphics.ColorUtils.compositeColors(disabledchecked, special)
    val uncheckedEnabledColor = disabled
    val checkedEnabledColor = enabled

    val colors = intArrayOf(
        uncheckedDisabledColor,  // unchecked, disabled
        checkedDisabledColor,    // checked, disabled
        uncheckedEnabledColor,   // unchecked, enabled
        checkedEnabledColor      // checked, enabled
    )
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )

    return ColorStateList(states, colors)
}

/**
 * Performs the same computation as checkableTintStates, only with different default resources.
 */
fun View.checkableTintStatesAlt(
    checkedEnabled: Int = ResourceIds.checkableTintAltChecked,
    uncheckedEnabled: Int = ResourceIds.checkableTintAltUnchecked
): ColorStateList {
    val enabled = resolveViewColor(checkedEnabled)
    val disabled = resolveViewColor(uncheckedEnabled)
    val disabledChecked = enabled.withAlpha(0.64f)
    val disabledUnchecked = disabled.withAlpha(0.64f)
    val special = resolveViewColor(ResourceIds.disabledBackground)
    val uncheckedDisabledColor = androidx.core.graphics.ColorUtils.compositeColors(disabledUnchecked, special)
    val checkedDisabledColor = androidx.core.graphics.ColorUtils.compositeColors(disabledChecked, special)
    val uncheckedEnabledColor = disabled
    val checkedEnabledColor = enabled

    val colors = intArrayOf(
        uncheckedDisabledColor,  // unchecked, disabled
        checkedDisabledColor,    // checked, disabled
        uncheckedEnabledColor,   // unchecked, enabled
        checkedEnabledColor      // checked, enabled
    )
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )

    return ColorStateList(states, colors)
}

fun View.alphaCheckableStates(
    checkedEnabled: Int = ResourceIds.alphaCheckableChecked,
    uncheckedEnabled: Int = ResourceIds.alphaCheckableUnchecked
): ColorStateList {
    // These locals shadow the parameters, so from here on checkedEnabled and uncheckedEnabled are
    // resolved colors rather than resource ids.
    val checkedEnabled = resolveViewColor(checkedEnabled)
    val uncheckedEnabled = resolveViewColor(uncheckedEnabled)

    // Scales the color's own alpha instead of fixing it: an unchecked alpha of 128 passes
    // (128/255)·0.64 ≈ 0.32 to withAlpha.
    val uncheckedDisabled = uncheckedEnabled.withAlpha(
        (Color.alpha(uncheckedEnabled) / 255f) * 0.64f
    )
    // The checked color stays unchanged when disabled; only the unchecked color fades.
    val checkedDisabled = checkedEnabled

    val colors = intArrayOf(
        uncheckedDisabled,
        checkedDisabled,
        uncheckedEnabled,
        checkedEnabled
    )

    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )

    return ColorStateList(states, colors)
}
