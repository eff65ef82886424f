package app.cloud.colors

import androidx.compose.ui.graphics.Color

/** Fill of a plate (the rounded panel inside a progress block): the secondary background. */
internal val CloudBackgroundColors.plate: Color get() = colorBackgroundSecondary

/** Inverted primary background: the inverse modal background toasts and tooltips use. */
internal val CloudBackgroundColors.invertedPrimary: Color get() = colorBackgroundModalInverse

/** Accent container: the themed accent background. */
internal val CloudBackgroundColors.accentContainer: Color get() = colorBackgroundAccentThemed

/** Text on an inverted or accent surface: the contrast text colour. */
internal val CloudTextColors.inverse: Color get() = colorTextContrast

/** The primary background, read as a group. */
internal class CloudPrimaryBackground(val default: Color)

internal val CloudColors.bgPrimary: CloudPrimaryBackground
    get() = CloudPrimaryBackground(default = background.primary)

/**
 * The inverse of the primary background (the inverse modal background), read as a group; clear is
 * the transparent colour.
 */
internal class CloudPrimaryInverseBackground(val default: Color, val clear: Color = Color.Transparent)

internal val CloudColors.bgPrimaryInverse: CloudPrimaryInverseBackground
    get() = CloudPrimaryInverseBackground(default = background.colorBackgroundModalInverse)

/** Text colours read as a group: inverse (the contrast text) and secondary. */
internal class CloudPrimaryText(val inverse: Color, val secondary: Color)

internal val CloudColors.textPrimary: CloudPrimaryText
    get() = CloudPrimaryText(inverse = text.inverse, secondary = text.secondary)
