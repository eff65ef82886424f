/*
 * Adapts shared motion specs for snackbars: fade progress for enter alpha and exit blur, the edge
 * shift recipe, and a fraction that depends on the context's theme attribute.
 */
package com.vk.core.snackbar

import theme.ThemeColors
import android.content.Context
import android.util.TypedValue
import android.view.animation.PathInterpolator
import app.motion.spec.buildEdgeMotionSpec
import app.motion.spec.buildEdgeTranslation
import app.motion.spec.buildFadeMotionSpec
import app.resids.ResourceIds
import motion.DpTrack
import motion.EasingCurves
import motion.MotionPhaseSpec
import motion.MotionRecipe

internal fun createInterpolator(): PathInterpolator {
    val easing = EasingCurves.easeInOutSharp
    return PathInterpolator(easing.x1, easing.y1, easing.x2, easing.y2)
}

/**
 * Linear blend across the fade spec's alpha range; a spec without alpha yields full opacity.
 */
internal fun interpolateEnter(fraction: Float): Float {
    val alpha = buildFadeMotionSpec().alpha ?: return 1f
    return alpha.from + (alpha.to - alpha.from) * fraction
}

/**
 * Same blend across the blur range in dp; without blur the result is 0.
 */
internal fun interpolateExit(fraction: Float): Float {
    val blur = buildFadeMotionSpec().blur ?: return 0f
    return blur.fromDp + (blur.toDp - blur.fromDp) * fraction
}

internal fun createShiftSpec(context: Context, isFromTop: Boolean): MotionRecipe {
    return buildEdgeMotionSpec(isFromTop, context.resolveThemeType())
}

internal fun getThemeSpec(): MotionPhaseSpec = buildFadeMotionSpec()

internal fun createRange(fromDp: Float, toDp: Float): DpTrack = buildEdgeTranslation(fromDp, toDp)

/**
 * An explicit type wins. Otherwise the dark fallback decides, so an unknown type with fallback
 * true still gives 0.5.
 */
internal fun resolveThemeFraction(themeType: String?, isDarkThemeFallback: Boolean?): Float = when {
    themeType == "dark" -> 0.5f
    themeType == "light" -> 1f
    isDarkThemeFallback == true -> 0.5f
    else -> 1f
}

private fun Context.resolveThemeType(): Float {
    val typedValue = TypedValue()
    // Takes the attribute as inline text or as a string resource; anything else counts as no type.
    val hasType = theme.resolveAttribute(ResourceIds.themeTypeAttr, typedValue, true)
    val type = when {
        !hasType -> null
        typedValue.string != null -> typedValue.string.toString()
        typedValue.resourceId != 0 -> resources.getString(typedValue.resourceId)
        else -> null
    }
    return resolveThemeFraction(type, ThemeColors.isDarkTheme(this))
}
