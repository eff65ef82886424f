/*
 * Turns a ViewButtonAppearanceState into concrete colors for the title, leading and trailing
 * icons, progress indicator and counter, then packs background, border, shadow and corner inputs
 * into render params for the background controller. bind stores the state, picks colors and a
 * border attribute (overrides first, style defaults otherwise), applies child colors and then the
 * background. It compares the controller's tinted flag before and after to rescale a disabled
 * button's alpha. The stored state lets applyAnimatedColors paint animation frames directly.
 * Without a stored state or frame, or when the controller rejects the frame, it asks the button
 * for a full appearance update instead.
 */
package com.vk.core.view.components.button

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.view.components.text.VkFadeText
import lego.screen.LegoScreenGate
import app.viewext.resolveViewColor
import app.viewext.setBackgroundTint
import viewext.setTextColorRes
import app.viewext.setTintRes

/**
 * Applies button-related visual state to child views and delegates background rendering.
 */
internal class ButtonAppearanceApplier(
    private val button: VkButton,
    private val backgroundRenderer: ButtonBackgroundController,
    private val colorResolver: ButtonColorResolver,
    private val title: VkFadeText,
) {
    /**
     * Null until the first bind; while null, applyAnimatedColors always falls back to
     * button.updateAppearance.
     */
    private var currentState: ViewButtonAppearanceState? = null

    /**
     * Applies colors to text, icons, progress indicator, and counter.
     */
    private fun applyColors(
        state: ViewButtonAppearanceState,
        colors: ButtonColors,
    ) {
        // An animated text color wins over the resource color; when text is not colorful the title
        // color is left as it is.
        if (state.colorfulness.text) {
            state.animatedColors?.text?.let {
                title.setTextColor(it)
            } ?: run {
                title.setTextColorRes(colors.textColorRes)
            }
        }
        if (state.colorfulness.icon) {
            applyIconTint(
                icon = state.content.icon,
                color = colors.iconColorRes,
                animatedColor = state.animatedColors?.icon,
            )
        }
        if (state.colorfulness.trailingIcon) {
            applyIconTint(
                icon = state.content.trailingIcon,
                color = colors.iconColorRes,
                animatedColor = state.animatedColors?.icon,
            )
        }
        // The progress indicator is tinted whatever the colorfulness flags say, using the animated
        // icon color or else the resolved icon color.
        state.content.progressIndicator?.let {
            it.indeterminateTintList = ColorStateList.valueOf(
                state.animatedColors?.icon ?: button.resolveViewColor(colors.iconColorRes),
            )
        }
        // The resolver returns a pair: first is the counter's background tint, second its text
        // color.
        state.content.counter?.let { counter ->
            val counterColors = colorResolver.resolveCounterColors(
                base = colors,
                counterOverride = state.overrides.counterAttributes,
            )
            counter.setBackgroundTint(counterColors.first)
            counter.setTextColor(counterColors.second)
        }
    }

    /**
     * Uses a color filter for an animated color and the tint resource otherwise; a null icon makes
     * both branches do nothing.
     */
    private fun applyIconTint(
        icon: AppCompatImageView?,
        color: Int,
        @ColorInt animatedColor: Int?,
    ) {
        animatedColor?.let {
            icon?.setColorFilter(it)
        } ?: run {
            icon?.setTintRes(color)
        }
    }

    private fun applyBorderAndBackground(
        state: ViewButtonAppearanceState,
        colors: ButtonColors,
        @AttrRes borderColorAttr: Int?,
    ) {
        // The animated background is used only when the background is colorful; otherwise, or with
        // no animation, the resolver picks the color from the base colors and overrides.
        val backgroundColor = state.animatedColors?.background.takeIf { state.colorfulness.background }
            ?: colorResolver.resolveBackgroundColor(
                base = colors,
                backgroundColorful = state.colorfulness.background,
                backgroundAttrRes = state.overrides.backgroundAttrRes,
                backgroundTintList = state.overrides.backgroundColorStateList,
            )
        // Border precedence: animated frame color, then explicit color int, then the resolved
        // attribute, then transparent.
        val borderColor = state.animatedColors?.border
            ?: state.overrides.borderColorInt
            ?: borderColorAttr?.let { button.resolveViewColor(it) }
            ?: Color.TRANSPARENT
        val shadowAlpha = state.defaults.getShadowAlpha(
            context = button.context,
            mode = state.style.modeValue,
            appearance = state.style.appearanceValue,
        )
        val cornerRadius = state.overrides.cornerRadius
            ?: state.defaults.getCornerRadius(
                context = button.context,
                buttonSize = state.style.sizeValue,
            )
        // A backgroundAttrRes of -1 counts as an override only when a non-stateful ColorStateList
        // is given; a list with pressed states gives false, and any other attr value gives true.
        val semanticBackgroundOverride = when {
            state.overrides.backgroundAttrRes == -1 -> {
                val backgroundTintList = state.overrides.backgroundColorStateList
                backgroundTintList != null && !backgroundTintList.isStateful
            }

            else -> true
        }
        val colorful = state.colorfulness.background
        val backgroundTintDefaultColor = state.overrides.backgroundColorStateList?.defaultColor
        // Counts only explicit overrides, so the default attribute chosen in bind does not set it.
        val borderColorSet = state.overrides.borderColorAttr != null || state.overrides.borderColorInt != null

        backgroundRenderer.bind(
            params = ViewButtonBackgroundRenderParams(
                defaults = state.defaults,
                style = state.style,
                photonEnabled = state.photonEnabled,
                fill = ButtonFill(
                    backgroundColor = backgroundColor,
                    backgroundTintDefaultColor = backgroundTintDefaultColor,
                    colorful = colorful,
                    semanticBackgroundOverride = semanticBackgroundOverride,
                ),
                border = ButtonMaterialBorder(
                    borderColor = borderColor,
                    shadowAlpha = shadowAlpha,
                    borderColorSet = borderColorSet,
                ),
                cornerRadiusPx = cornerRadius,
            ),
        )
    }

    /**
     * Binds an appearance state, resolving colors from the defaults where no override is set,
     * and rescales the alpha of a disabled button when its tinted state changes.
     */
    fun bind(state: ViewButtonAppearanceState) {
        currentState = state
        // With no border override, the style's text color resource for this mode and appearance is
        // used as the border attribute.
        val borderColorAttr = state.overrides.borderColorAttr
            ?: state.defaults.getTextColorRes(
                mode = state.style.modeValue,
                appearance = state.style.appearanceValue,
            )
        val colors = state.overrides.buttonColors
            ?: state.defaults.getAppearanceStyle(
                context = button.context,
                mode = state.style.modeValue,
                appearance = state.style.appearanceValue,
            )
        applyColors(state, colors)

        // Sampled before and after binding the background, so a change in tinting can be detected.
        val previousTinted = backgroundRenderer.isTinted
        applyBorderAndBackground(state, colors, borderColorAttr)
        val currentTinted = backgroundRenderer.isTinted
        // For a disabled button, divides out the old alpha factor and multiplies in the new one.
        // With disabledAlpha 0.4, going from tinted to untinted turns 1.0 into 1.0 / 1 * 0.4 =
        // 0.4, and the reverse turns 0.4 into 0.4 / 0.4 * 1 = 1.0.
        if (!button.isEnabled && previousTinted != currentTinted) {
            val disabledAlpha = state.defaults.getDisabledAlpha(false)
            val fromDisabled = if (previousTinted) 1f else disabledAlpha
            val toDisabled = if (currentTinted) 1f else disabledAlpha
            button.alpha = button.alpha / fromDisabled * toDisabled
        }
    }

    /**
     * Applies animated frame colors; falls back to a full appearance update when they can't be applied.
     */
    fun applyAnimatedColors(colors: ViewButtonAnimatedColors?) {
        val state = currentState
        // Short-circuit order means the renderer is asked to apply the frame only when both colors
        // and state exist; a false result also triggers the full update.
        if (colors == null || state == null || !backgroundRenderer.applyColors(colors, state.colorfulness.background)) {
            button.updateAppearance()
            return
        }
        if (state.colorfulness.text) {
            title.setTextColor(colors.text)
        }
        if (state.colorfulness.icon) {
            state.content.icon?.setColorFilter(colors.icon)
        }
        if (state.colorfulness.trailingIcon) {
            state.content.trailingIcon?.setColorFilter(colors.icon)
        }
        // Tinted on every frame, regardless of colorfulness flags.
        state.content.progressIndicator?.indeterminateTintList = ColorStateList.valueOf(colors.icon)
    }

    /**
     * Returns the style's alpha for the given enabled state; tinted buttons stay fully opaque
     * when the lego gate is on.
     */
    fun getEnabledAlpha(enabled: Boolean): Float {
        val style = getButtonStyle(
            button.context,
        )
        // With the gate off, the style's alpha is returned without touching the appearance.
        if (!LegoScreenGate.isLegoVisible(button.context)) {
            return style.getDisabledAlpha(enabled)
        }

        // Refreshes the appearance first so that isTinted is read after the latest update.
        button.updateAppearance()
        // Tinted buttons report 1f for either enabled state; others use the style's alpha.
        return when {
            backgroundRenderer.isTinted -> 1f
            else -> style.getDisabledAlpha(enabled)
        }
    }

    private companion object
}
