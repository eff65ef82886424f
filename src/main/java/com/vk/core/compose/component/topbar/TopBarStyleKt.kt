/*
 * Turns a ContentShadow appearance into a blur mode, a blur flag, title and icon colours, a shadow
 * flag and a preset. For the colours, each case picks a theme token as the target and animates
 * towards it. A null appearance falls back to the TopBarDefaults mode-based colours or shadow
 * rule. toTopBarState maps a BlurMode back to a style, but the mapping is not one-to-one.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.theme.VkTheme
import com.vk.design.tiers.CurrentDesignEffects
import app.compose.defaults.TopBarDefaults

/**
 * Control points (0.3, 0) and (0.7, 1) give a symmetric ease-in-out curve.
 */
private val appearanceEasing: CubicBezierEasing = CubicBezierEasing(0.3f, 0f, 0.7f, 1f)
private val appearanceColorSpec: TweenSpec<Color> = tween(durationMillis = 350, easing = appearanceEasing)
/**
 * Chosen only under Lego with motion disabled, so the colour jumps to its target on the next
 * frame.
 */
private val appearanceColorSnapSpec: SnapSpec<Color> = snap()

/**
 * Background is returned only when content sits on a dark backdrop. Example: Dynamic(inverse =
 * true) gives Background in a dark theme but Regular in a light one.
 */
@Composable
internal fun TopBarStyle.resolvedMode(): BlurMode = when (val shadow = this.appearance) {
    is ContentShadow.Dynamic ->
        if (shadow.inverse && VkTheme.colors.isDark) BlurMode.SpecialMode.Background
        else BlurMode.Regular
    is ContentShadow.Static ->
        if (shadow.theme == TopBar.Theme.Dark) BlurMode.SpecialMode.Background
        else BlurMode.Regular
    is ContentShadow.StaticOverlay -> BlurMode.SpecialMode.Background
}

/**
 * Maps a blur mode to the matching top-bar style.
 */
internal fun BlurMode.toTopBarState(): TopBarStyle = when (this) {
    BlurMode.Regular -> TopBarStyle(appearance = ContentShadow.Static())
    BlurMode.SpecialMode.NoBlur -> TopBarStyle(appearance = ContentShadow.StaticOverlay(blur = false))
    // Background and Transparent map to the same style, so Transparent run through this and then
    // resolvedMode comes back as Background.
    BlurMode.SpecialMode.Background -> TopBarStyle(appearance = ContentShadow.StaticOverlay())
    BlurMode.SpecialMode.Transparent -> TopBarStyle(appearance = ContentShadow.StaticOverlay())
}

/** Whether blur applies: it is enabled and not turned off by a [ContentShadow.StaticOverlay] appearance. */
internal fun TopBarStyle.resolvedBlurEnabled(): Boolean {
    // A disabled blurEnabled wins over any appearance.
    if (!blurEnabled) return false
    val overlay = appearance as? ContentShadow.StaticOverlay
    // Only an overlay with blur = false turns blur off. NoBlur's style from toTopBarState
    // therefore yields false.
    return overlay == null || overlay.blur
}

@Composable
internal fun TopBarDefaults.titleColor(
    mode: BlurMode,
    withShadow: ContentShadow?,
): Color {
    // The legacy colour for mode is returned directly, without the appearance animation below.
    if (withShadow == null) return titleColor(mode)
    val target = when (withShadow) {
        is ContentShadow.Static -> when (withShadow.theme) {
            TopBar.Theme.Auto -> VkTheme.colors.text.textPrimary
            TopBar.Theme.Light -> VkTheme.colors.text.textPrimaryInvariably
            TopBar.Theme.Dark -> VkTheme.colors.text.textContrast
        }
        is ContentShadow.Dynamic -> dynamicTextTargetColor(withShadow)
        is ContentShadow.StaticOverlay -> VkTheme.colors.text.textContrast
    }
    // Switching appearance, for example toggling Dynamic.inverse, fades over 350 ms instead of
    // jumping.
    return animateTopBarAppearanceColor(target)
}

@Composable
internal fun TopBarDefaults.iconColor(
    mode: BlurMode,
    progress: Float,
    appearance: ContentShadow?,
): Color {
    // Progress is only used by this mode-based fallback; appearance-based colours ignore it.
    if (appearance == null) return iconColor(mode, progress)
    val target = when (appearance) {
        is ContentShadow.Static -> when (appearance.theme) {
            TopBar.Theme.Auto -> VkTheme.colors.icon.iconPrimary
            TopBar.Theme.Light -> VkTheme.colors.icon.iconPrimaryInvariably
            TopBar.Theme.Dark -> VkTheme.colors.icon.iconContrast
        }
        is ContentShadow.Dynamic -> dynamicIconTargetColor(appearance)
        is ContentShadow.StaticOverlay -> VkTheme.colors.icon.iconContrast
    }
    return animateTopBarAppearanceColor(target)
}

/**
 * Reading value makes the caller recompose on each animation frame.
 */
@Composable
private fun animateTopBarAppearanceColor(target: Color): Color =
    animateTopBarAppearanceColorAsState(target).value

/**
 * Animates a top-bar colour override towards [target].
 */
@Composable
fun animateTopBarAppearanceColorAsState(target: Color): State<Color> = animateColorAsState(
    targetValue = target,
    animationSpec = if (VkTheme.isLego && !CurrentDesignEffects.effects.isMotionEnabled) {
        // Without design animations the Lego theme switches colours instantly.
        appearanceColorSnapSpec
    } else appearanceColorSpec,
    label = "TopBar appearance color animation",
)

/**
 * The inverse check comes first, so a non-inverse Dynamic stays on the primary token in both dark
 * and light themes.
 */
@Composable
private fun dynamicTextTargetColor(shadow: ContentShadow.Dynamic): Color = when {
    !shadow.inverse -> VkTheme.colors.text.textPrimary
    // Inverse in a dark theme uses the contrast token, matching resolvedMode's Background for the
    // same case.
    VkTheme.colors.isDark -> VkTheme.colors.text.textContrast
    else -> VkTheme.colors.text.textPrimaryInvariably
}

/**
 * Mirrors dynamicTextTargetColor branch for branch, with icon tokens.
 */
@Composable
private fun dynamicIconTargetColor(shadow: ContentShadow.Dynamic): Color = when {
    !shadow.inverse -> VkTheme.colors.icon.iconPrimary
    VkTheme.colors.isDark -> VkTheme.colors.icon.iconContrast
    else -> VkTheme.colors.icon.iconPrimaryInvariably
}

/**
 * Determines whether content shadows should be rendered under back/close buttons.
 * Without a [ContentShadow] the legacy rule for [mode] is used.
 */
@Composable
fun TopBarDefaults.contentShadowEnabled(
    mode: BlurMode,
    scrolled: Boolean,
    shadow: ContentShadow?,
): Boolean = when (shadow) {
    is ContentShadow.Dynamic -> !(VkTheme.colors.isDark && !shadow.inverse)
    is ContentShadow.StaticOverlay -> true
    is ContentShadow.Static -> false
    // The null case uses only mode: a special mode such as Transparent gets shadows, and Regular
    // does not.
    null -> shadowEnabled(mode, scrolled)
}

/**
 * The legacy rule: the special modes draw over content and get the shadows, as their
 * [toTopBarState] overlay appearance does; [BlurMode.Regular] gets none.
 */
private fun TopBarDefaults.shadowEnabled(mode: BlurMode, scrolled: Boolean): Boolean =
    mode is BlurMode.SpecialMode

/**
 * Converts a nullable [ContentShadow] to its [TopBarContentShadowPreset],
 * using [TopBarContentShadowPreset.Legacy] for null.
 */
fun ContentShadow?.toContentShadowPreset(): TopBarContentShadowPreset = when (this) {
    // Static maps to None, which agrees with contentShadowEnabled returning false for it.
    null -> TopBarContentShadowPreset.Legacy
    is ContentShadow.Static -> TopBarContentShadowPreset.None
    is ContentShadow.StaticOverlay -> TopBarContentShadowPreset.StaticOverlay
    is ContentShadow.Dynamic -> TopBarContentShadowPreset.Dynamic
}
