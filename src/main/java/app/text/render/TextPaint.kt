/*
 * Copies a Compose text style onto an Android paint and returns an extra span style when spacing,
 * background or baseline shift qualify for one. applyTextStyle works in order: size, typeface,
 * locale, font features, geometric transform, several attribute setters, then letter spacing,
 * which reads the size and scale set earlier. createExtraSpanStyle builds the returned span or
 * null. applyTextMotion separately sets the subpixel, linear and hinting state.
 */
package app.text.render

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.C_2
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.y_2
import androidx.compose.ui.text.font.z_2
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.m1_2
import androidx.compose.ui.text.platform.k_2
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.e_2
import androidx.compose.ui.unit.f_2
import geometry.CornerRadius
import textstyle.BaselineShift
import textstyle.ButtonBackground
import textstyle.TopMarker

internal fun k_2.applyTextStyle(
    style: m1_2,
    resolveTypeface: (FontFamily?, C_2, y_2, z_2) -> Typeface?,
    density: Density,
    requiresLetterSpacing: Boolean,
): m1_2? {
    val resolvedFontSize = style.k()
    // With unit f_2.b.b() the value is converted to pixels through density. With f_2.b.a() it
    // scales the current size, e.g. a textSize of 20 and h() of 1.5 gives 30.
    when (resolvedFontSize.g()) {
        f_2.b.b() -> textSize = density.toPx__R2X_6o(resolvedFontSize)
        f_2.b.a() -> textSize *= resolvedFontSize.h()
    }
    // Typeface resolution runs only when one of i(), l() or n() is set; missing parts get the
    // defaults C_2.b.e(), y_2.b.b() and z_2.b.a().
    if (style.needsTypeface()) {
        typeface = resolveTypeface(
            style.i(),
            style.n() ?: C_2.b.e(),
            y_2.c(style.l()?.i() ?: y_2.b.b()),
            z_2.e(style.m()?.m() ?: z_2.b.a()),
        )
    }
    // The locale is applied only when it differs from LocaleList.c.a().
    style.p()?.takeIf { it != LocaleList.c.a() }?.let { locale ->
        TextPaintLocaleHelper.setLocale(this, locale)
    }
    style.j()?.takeIf { it.isNotEmpty() }?.let { fontFamilySettings ->
        fontFeatureSettings = fontFamilySettings
    }
    // Scale is multiplied and skew is added, so both compound onto whatever the paint already
    // holds.
    style.u()?.takeIf { it != TopMarker.none() }?.let { textGeometricTransform ->
        textScaleX *= textGeometricTransform.scaleX
        textSkewX += textGeometricTransform.skewX
    }
    h(style.g())
    f(style.f(), CornerRadius.unspecified(), style.c())
    j(style.r())
    k(style.s())
    i(style.h())
    val resolvedLineHeight = style.o()
    when {
        // This must run after the size and transform steps above, because it divides by the final
        // textSize*textScaleX. For example, 2px over a size of 20 at scale 1 gives 0.1. A zero
        // divisor leaves letterSpacing as it was.
        resolvedLineHeight.g() == f_2.b.b() && resolvedLineHeight.h() != 0f -> {
            val currentFontSize = textSize * textScaleX
            val targetSpacing = density.toPx__R2X_6o(resolvedLineHeight)
            if (currentFontSize != 0f) {
                letterSpacing = targetSpacing / currentFontSize
            }
        }

        // In the f_2.b.a() unit, h() is used directly as the spacing.
        resolvedLineHeight.g() == f_2.b.a() -> {
            letterSpacing = resolvedLineHeight.h()
        }
    }
    // style.o() is passed again so the span can carry spacing when the caller sets
    // requiresLetterSpacing.
    return createExtraSpanStyle(
        letterSpacing = style.o(),
        requiresLetterSpacing = requiresLetterSpacing,
        background = style.d(),
        baselineShift = style.e(),
    )
}

// A zero radius is replaced by the smallest positive float.
internal fun adjustBlurRadius(blurRadius: Float): Float {
    return if (blurRadius == 0f) {
        java.lang.Float.MIN_VALUE
    } else {
        blurRadius
    }
}

// Returns null when none of the attributes needs a span style of its own.
private fun createExtraSpanStyle(
    letterSpacing: e_2,
    requiresLetterSpacing: Boolean,
    background: Color,
    baselineShift: BaselineShift?,
): m1_2? {
    // Spacing counts only when the caller requires it, the unit is f_2.b.b() and the value is
    // non-zero.
    val visibleSpacing = requiresLetterSpacing &&
        letterSpacing.g() == f_2.b.b() &&
        letterSpacing.h() != 0f
    // Unspecified and Transparent both count as no background.
    val backgroundAffectsVisibleText = background != Color.Unspecified &&
        background != Color.Transparent
    val visibleShift = baselineShift != null && baselineShift != BaselineShift.none()

    if (!visibleSpacing && !backgroundAffectsVisibleText && !visibleShift) {
        return null
    }

    // Fields that don't qualify are reset to e_2.b.a(), Color.Unspecified or null, so the span
    // carries only the qualifying ones.
    return m1_2(
        letterSpacing = if (visibleSpacing) {
            letterSpacing
        } else {
            e_2.b.a()
        },
        background = if (backgroundAffectsVisibleText) {
            background
        } else {
            Color.Unspecified
        },
        baselineShift = if (visibleShift) baselineShift else null,
    )
}

/**
 * True when any of the three is non-null; applyTextStyle uses it to decide whether to call
 * resolveTypeface at all.
 */
internal fun m1_2.needsTypeface(): Boolean {
    return i() != null ||
        l() != null ||
        n() != null
}

/**
 * A null argument falls back to ButtonBackground.defaultValue().
 */
internal fun k_2.applyTextMotion(textMotion: ButtonBackground?) {
    val motion = textMotion ?: ButtonBackground.defaultValue()

    // The subpixel flag is explicitly set or cleared, so the result doesn't depend on the paint's
    // earlier flags.
    flags = if (motion.subpixelTextPositioning) {
        flags or Paint.SUBPIXEL_TEXT_FLAG
    } else {
        flags and Paint.SUBPIXEL_TEXT_FLAG.inv()
    }

    // Only linear mode sets LINEAR_TEXT_FLAG, and no branch clears it, so a flag set earlier stays
    // set; hinting is on only for fontHinting.
    when (motion.linearity) {
        ButtonBackground.Linearity.linear() -> {
            flags = flags or Paint.LINEAR_TEXT_FLAG
            hinting = Paint.HINTING_OFF
        }

        ButtonBackground.Linearity.fontHinting() -> {
            hinting = Paint.HINTING_ON
        }

        ButtonBackground.Linearity.none() -> {
            hinting = Paint.HINTING_OFF
        }
    }
}
