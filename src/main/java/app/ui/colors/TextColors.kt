/*
 * Builds Text palettes of 25 text-role colors through four factory functions that differ only in
 * their default values. Each factory takes every role as a Color parameter with a default and
 * hands all 25 straight to the Text constructor by name. The caller picks a variant by which
 * function it calls and can replace any single role by naming it, e.g.
 * createDarkTextColors(textNegative = Color.Red). The object holds no state, nothing depends on
 * call order, and each call builds a new Text. Defaults are ARGB literals whose top byte is alpha,
 * so 0x7FFFFFFF is white at 127/255, about 50% opacity.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

/**
 * A stateless Kotlin object that acts only as a namespace, so its factories are called as
 * TextColors.createTextColors() without creating an instance.
 */
object TextColors {
    /**
     * The alpha roles here are white-based tints: textPrimaryAlpha 0xB7F9FCFF is 183/255, about
     * 72% opacity, and textSecondaryAlpha 0x6BF7FBFF is 107/255, about 42%. textMuted,
     * textSubhead, textTertiary and both of these alpha roles share their defaults with
     * createAlternateTextColors.
     */
    fun createTextColors(
        textAccent: Color = Color(0xFF2E90FF),
        textAccentActive: Color = Color(0xFF3F99FF),
        textAccentThemed: Color = Color(0xFFFFFFFF),
        textContrast: Color = Color(0xFFFFFFFF),
        textContrastSecondaryAlpha: Color = Color(0x7FFFFFFF),
        textContrastThemed: Color = Color(0xFF3B3B3B),
        textLink: Color = Color(0xFF529EF4),
        textLinkInContrast: Color = Color(0x7FFFFFFF),
        textLinkInContrastSecondaryAlpha: Color = Color(0xFFFFFFFF),
        textLinkInPrimary: Color = Color(0xFF666666),
        textLinkInSecondary: Color = Color(0xFFFFFFFF),
        textLinkThemed: Color = Color(0xFFFFFFFF),
        textLinkTint: Color = Color(0xFF71AAEB),
        textLinkVisited: Color = Color(0xFF4986CC),
        textMuted: Color = Color(0xFFE1E3E6),
        textNegative: Color = Color(0xFFFD6571),
        textPositive: Color = Color(0xFF34C759),
        textPrimary: Color = Color(0xFFFFFFFF),
        textPrimaryAlpha: Color = Color(0xB7F9FCFF),
        textPrimaryInvariably: Color = Color(0xFF3B3B3B),
        textSecondary: Color = Color(0xFF666666),
        textSecondaryAlpha: Color = Color(0x6BF7FBFF),
        textSubhead: Color = Color(0xFF969A9F),
        textTertiary: Color = Color(0xFF5D5F61),
        textTertiaryAlpha: Color = Color(0x7FFFFFFF)
    ): Text {
        // Every argument is passed by name, so the order of Text's parameters does not matter
        // here. The trailing comma after the last argument is legal Kotlin and lets a new role be
        // appended with a one-line change.
        return Text(
            textAccent = textAccent,
            textAccentActive = textAccentActive,
            textAccentThemed = textAccentThemed,
            textContrast = textContrast,
            textContrastSecondaryAlpha = textContrastSecondaryAlpha,
            textContrastThemed = textContrastThemed,
            textLink = textLink,
            textLinkInContrast = textLinkInContrast,
            textLinkInContrastSecondaryAlpha = textLinkInContrastSecondaryAlpha,
            textLinkInPrimary = textLinkInPrimary,
            textLinkInSecondary = textLinkInSecondary,
            textLinkThemed = textLinkThemed,
            textLinkTint = textLinkTint,
            textLinkVisited = textLinkVisited,
            textMuted = textMuted,
            textNegative = textNegative,
            textPositive = textPositive,
            textPrimary = textPrimary,
            textPrimaryAlpha = textPrimaryAlpha,
            textPrimaryInvariably = textPrimaryInvariably,
            textSecondary = textSecondary,
            textSecondaryAlpha = textSecondaryAlpha,
            textSubhead = textSubhead,
            textTertiary = textTertiary,
            textTertiaryAlpha = textTertiaryAlpha,
        )
    }

    /**
     * The alpha roles here are built on the dark base 0x25292E instead of white: textPrimaryAlpha
     * 0xD625292E is 214/255, about 84% opacity, and textSecondaryAlpha 0x8C25292E is 140/255,
     * about 55%. These, plus textMuted, textSubhead, textTertiary, textTertiaryAlpha, textLink,
     * textLinkTint and textLinkVisited, match createHighContrastTextColors. textAccent and
     * textPositive match createTextColors.
     */
    fun createDarkTextColors(
        textAccent: Color = Color(0xFF2E90FF),
        textAccentActive: Color = Color(0xFF2A86EF),
        textAccentThemed: Color = Color(0xFF2E90FF),
        textContrast: Color = Color(0xFFFFFFFF),
        textContrastSecondaryAlpha: Color = Color(0x7FFFFFFF),
        textContrastThemed: Color = Color(0xFFFFFFFF),
        textLink: Color = Color(0xFF2D81E0),
        textLinkInContrast: Color = Color(0x7FFFFFFF),
        textLinkInContrastSecondaryAlpha: Color = Color(0xFFFFFFFF),
        textLinkInPrimary: Color = Color(0xFF999999),
        textLinkInSecondary: Color = Color(0xFF3B3B3B),
        textLinkThemed: Color = Color(0xFF2D81E0),
        textLinkTint: Color = Color(0xFF71AAEB),
        textLinkVisited: Color = Color(0xFF4986CC),
        textMuted: Color = Color(0xFF2C2D2E),
        textNegative: Color = Color(0xFFF65460),
        textPositive: Color = Color(0xFF34C759),
        textPrimary: Color = Color(0xFF3B3B3B),
        textPrimaryAlpha: Color = Color(0xD625292E),
        textPrimaryInvariably: Color = Color(0xFF3B3B3B),
        textSecondary: Color = Color(0xFF999999),
        textSecondaryAlpha: Color = Color(0x8C25292E),
        textSubhead: Color = Color(0xFF6D7885),
        textTertiary: Color = Color(0xFF99A2AD),
        textTertiaryAlpha: Color = Color(0x663B3B3B)
    ): Text {
        // This is the same pass-through as in createTextColors. With no arguments, textPrimary
        // arrives as 0xFF3B3B3B, the same as textPrimaryInvariably, so the two roles differ only
        // when a caller overrides one of them.
        return Text(
            textAccent = textAccent,
            textAccentActive = textAccentActive,
            textAccentThemed = textAccentThemed,
            textContrast = textContrast,
            textContrastSecondaryAlpha = textContrastSecondaryAlpha,
            textContrastThemed = textContrastThemed,
            textLink = textLink,
            textLinkInContrast = textLinkInContrast,
            textLinkInContrastSecondaryAlpha = textLinkInContrastSecondaryAlpha,
            textLinkInPrimary = textLinkInPrimary,
            textLinkInSecondary = textLinkInSecondary,
            textLinkThemed = textLinkThemed,
            textLinkTint = textLinkTint,
            textLinkVisited = textLinkVisited,
            textMuted = textMuted,
            textNegative = textNegative,
            textPositive = textPositive,
            textPrimary = textPrimary,
            textPrimaryAlpha = textPrimaryAlpha,
            textPrimaryInvariably = textPrimaryInvariably,
            textSecondary = textSecondary,
            textSecondaryAlpha = textSecondaryAlpha,
            textSubhead = textSubhead,
            textTertiary = textTertiary,
            textTertiaryAlpha = textTertiaryAlpha,
        )
    }

    /**
     * The link roles collapse to one value here: textLink and all four textLinkIn* roles default
     * to 0xFF529EF4, as does textAccent, while textLinkThemed and textAccentThemed stay white.
     * textTertiaryAlpha uses alpha 0x66, which is 102/255 or 40%, where createTextColors uses
     * 0x7F, about 50%, on the same white.
     */
    fun createAlternateTextColors(
        textAccent: Color = Color(0xFF529EF4),
        textAccentActive: Color = Color(0xFF60A6F5),
        textAccentThemed: Color = Color(0xFFFFFFFF),
        textContrast: Color = Color(0xFFFFFFFF),
        textContrastSecondaryAlpha: Color = Color(0x7FFFFFFF),
        textContrastThemed: Color = Color(0xFF000000),
        textLink: Color = Color(0xFF529EF4),
        textLinkInContrast: Color = Color(0xFF529EF4),
        textLinkInContrastSecondaryAlpha: Color = Color(0xFF529EF4),
        textLinkInPrimary: Color = Color(0xFF529EF4),
        textLinkInSecondary: Color = Color(0xFF529EF4),
        textLinkThemed: Color = Color(0xFFFFFFFF),
        textLinkTint: Color = Color(0xFF71AAEB),
        textLinkVisited: Color = Color(0xFF4986CC),
        textMuted: Color = Color(0xFFE1E3E6),
        textNegative: Color = Color(0xFFFF5C5C),
        textPositive: Color = Color(0xFF4BB34B),
        textPrimary: Color = Color(0xFFE1E3E6),
        textPrimaryAlpha: Color = Color(0xB7F9FCFF),
        textPrimaryInvariably: Color = Color(0xFF000000),
        textSecondary: Color = Color(0xFF76787A),
        textSecondaryAlpha: Color = Color(0x6BF7FBFF),
        textSubhead: Color = Color(0xFF969A9F),
        textTertiary: Color = Color(0xFF5D5F61),
        textTertiaryAlpha: Color = Color(0x66FFFFFF)
    ): Text {
        // This is the same named pass-through. With defaults, textContrastThemed and
        // textPrimaryInvariably both arrive as opaque black 0xFF000000.
        return Text(
            textAccent = textAccent,
            textAccentActive = textAccentActive,
            textAccentThemed = textAccentThemed,
            textContrast = textContrast,
            textContrastSecondaryAlpha = textContrastSecondaryAlpha,
            textContrastThemed = textContrastThemed,
            textLink = textLink,
            textLinkInContrast = textLinkInContrast,
            textLinkInContrastSecondaryAlpha = textLinkInContrastSecondaryAlpha,
            textLinkInPrimary = textLinkInPrimary,
            textLinkInSecondary = textLinkInSecondary,
            textLinkThemed = textLinkThemed,
            textLinkTint = textLinkTint,
            textLinkVisited = textLinkVisited,
            textMuted = textMuted,
            textNegative = textNegative,
            textPositive = textPositive,
            textPrimary = textPrimary,
            textPrimaryAlpha = textPrimaryAlpha,
            textPrimaryInvariably = textPrimaryInvariably,
            textSecondary = textSecondary,
            textSecondaryAlpha = textSecondaryAlpha,
            textSubhead = textSubhead,
            textTertiary = textTertiary,
            textTertiaryAlpha = textTertiaryAlpha,
        )
    }

    /**
     * Six link roles default to the single value 0xFF2D81E0: textLink, textLinkThemed and all four
     * textLinkIn* roles. textPrimary and textPrimaryInvariably are both opaque black. textNegative
     * 0xFFE64646 differs from every other factory, and textPositive 0xFF4BB34B is shared with
     * createAlternateTextColors.
     */
    fun createHighContrastTextColors(
        textAccent: Color = Color(0xFF2688EB),
        textAccentActive: Color = Color(0xFF237EDD),
        textAccentThemed: Color = Color(0xFF2688EB),
        textContrast: Color = Color(0xFFFFFFFF),
        textContrastSecondaryAlpha: Color = Color(0x7FFFFFFF),
        textContrastThemed: Color = Color(0xFFFFFFFF),
        textLink: Color = Color(0xFF2D81E0),
        textLinkInContrast: Color = Color(0xFF2D81E0),
        textLinkInContrastSecondaryAlpha: Color = Color(0xFF2D81E0),
        textLinkInPrimary: Color = Color(0xFF2D81E0),
        textLinkInSecondary: Color = Color(0xFF2D81E0),
        textLinkThemed: Color = Color(0xFF2D81E0),
        textLinkTint: Color = Color(0xFF71AAEB),
        textLinkVisited: Color = Color(0xFF4986CC),
        textMuted: Color = Color(0xFF2C2D2E),
        textNegative: Color = Color(0xFFE64646),
        textPositive: Color = Color(0xFF4BB34B),
        textPrimary: Color = Color(0xFF000000),
        textPrimaryAlpha: Color = Color(0xD625292E),
        textPrimaryInvariably: Color = Color(0xFF000000),
        textSecondary: Color = Color(0xFF818C99),
        textSecondaryAlpha: Color = Color(0x8C25292E),
        textSubhead: Color = Color(0xFF6D7885),
        textTertiary: Color = Color(0xFF99A2AD),
        textTertiaryAlpha: Color = Color(0x663B3B3B)
    ): Text {
        // Kotlin fills each omitted parameter independently, so a caller that overrides several
        // roles still gets this function's defaults for all the others.
        return Text(
            textAccent = textAccent,
            textAccentActive = textAccentActive,
            textAccentThemed = textAccentThemed,
            textContrast = textContrast,
            textContrastSecondaryAlpha = textContrastSecondaryAlpha,
            textContrastThemed = textContrastThemed,
            textLink = textLink,
            textLinkInContrast = textLinkInContrast,
            textLinkInContrastSecondaryAlpha = textLinkInContrastSecondaryAlpha,
            textLinkInPrimary = textLinkInPrimary,
            textLinkInSecondary = textLinkInSecondary,
            textLinkThemed = textLinkThemed,
            textLinkTint = textLinkTint,
            textLinkVisited = textLinkVisited,
            textMuted = textMuted,
            textNegative = textNegative,
            textPositive = textPositive,
            textPrimary = textPrimary,
            textPrimaryAlpha = textPrimaryAlpha,
            textPrimaryInvariably = textPrimaryInvariably,
            textSecondary = textSecondary,
            textSecondaryAlpha = textSecondaryAlpha,
            textSubhead = textSubhead,
            textTertiary = textTertiary,
            textTertiaryAlpha = textTertiaryAlpha,
        )
    }
}
