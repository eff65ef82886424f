/*
 * Builds the app's VkTypography, a set of Compose text styles grouped by size family and font
 * weight, each wrapped in a TextSpec. defaultVkTypography supplies a default TextSpec for all 96
 * styles, lets a caller override any of them by name, and forwards them to createVkTypography.
 * That function passes the styles by position to the VkTypography constructor, adding each group's
 * first-listed style once more ahead of the group. Every default style shares one
 * PlatformTextStyle value. The Caps-named styles are the only ones built with a second TextSpec
 * argument of true.
 */
package com.vk.core.compose.generated

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.vk.core.compose.theme.AppFonts
import typography.TextSpec

/**
 * PlatformTextStyle(false) sets includeFontPadding to false, so Android does not add the font's
 * extra top and bottom padding around the text. One instance is shared by every default style in
 * this file, so changing it changes them all at once. A TextSpec passed in by a caller keeps
 * whatever platform style it carries.
 */
private val action = PlatformTextStyle(false)

/**
 * Defaults come in two shapes. The displayTitle groups and title1 pick the weight through
 * AppFonts.getFontFamily(weight = ...) and set no fontWeight. From title2 onward, styles use
 * AppFonts.primaryFontFamily and set fontWeight on the TextStyle instead. Kotlin evaluates a
 * default expression on every call that omits that argument, so each such call builds new
 * TextStyle and TextSpec objects. Letter spacing is in em, which scales with font size: title1's
 * -0.016em at 31sp is 31 × 0.016 ≈ 0.50sp tighter per character, and footnote's -0.012em at 13.5sp
 * is about 0.16sp. Styles without letterSpacing keep TextStyle's unspecified value.
 */
fun defaultVkTypography(
    displayTitle1SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 23.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.SemiBold),
            lineHeight = 28.sp,
            platformStyle = action
        )
    ),
    displayTitle1Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 23.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Bold),
            lineHeight = 28.sp,
            platformStyle = action
        )
    ),
    displayTitle1Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 23.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Medium),
            lineHeight = 28.sp,
            platformStyle = action
        )
    ),
    displayTitle1Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 23.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Normal),
            lineHeight = 28.sp,
            platformStyle = action
        )
    ),
    displayTitle2SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 21.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.SemiBold),
            lineHeight = 26.sp,
            platformStyle = action
        )
    ),
    displayTitle2Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 21.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Bold),
            lineHeight = 26.sp,
            platformStyle = action
        )
    ),
    displayTitle2Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 21.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Medium),
            lineHeight = 26.sp,
            platformStyle = action
        )
    ),
    displayTitle2Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 21.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Normal),
            lineHeight = 26.sp,
            platformStyle = action
        )
    ),
    displayTitle3SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 19.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.SemiBold),
            lineHeight = 24.sp,
            platformStyle = action
        )
    ),
    displayTitle3Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 19.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Bold),
            lineHeight = 24.sp,
            platformStyle = action
        )
    ),
    displayTitle3Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 19.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Medium),
            lineHeight = 24.sp,
            platformStyle = action
        )
    ),
    displayTitle3Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 19.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Normal),
            lineHeight = 24.sp,
            platformStyle = action
        )
    ),
    displayTitle4SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.SemiBold),
            lineHeight = 22.sp,
            platformStyle = action,
        )
    ),
    displayTitle4Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Bold),
            lineHeight = 22.sp,
            platformStyle = action,
        )
    ),
    displayTitle4Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Medium),
            lineHeight = 22.sp,
            platformStyle = action,
        )
    ),
    displayTitle4Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Normal),
            lineHeight = 22.sp,
            platformStyle = action,
        )
    ),
    title1Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 31.5.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Bold),
            lineHeight = 31.5.sp,
            platformStyle = action
        )
    ),
    title1SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 31.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.SemiBold),
            lineHeight = 31.sp,
            platformStyle = action,
            letterSpacing = -0.016.em
        )
    ),
    title1Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 31.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Medium),
            lineHeight = 31.sp,
            platformStyle = action,
            letterSpacing = -0.016.em
        )
    ),
    title1Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 31.sp,
            fontFamily = AppFonts.getFontFamily(weight = FontWeight.Normal),
            lineHeight = 31.sp,
            platformStyle = action,
            letterSpacing = -0.016.em
        )
    ),
    title2Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 24.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp,
            platformStyle = action,
            letterSpacing = -0.004.em
        )
    ),
    title2SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 24.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 26.sp,
            platformStyle = action,
            letterSpacing = -0.004.em
        )
    ),
    title2Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 24.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 26.sp,
            platformStyle = action,
            letterSpacing = -0.004.em
        )
    ),
    title2Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 24.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 26.sp,
            platformStyle = action,
            letterSpacing = -0.004.em
        )
    ),
    title3Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 21.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 23.sp,
            platformStyle = action,
            letterSpacing = -0.007.em
        )
    ),
    title3SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 21.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 23.sp,
            platformStyle = action,
            letterSpacing = -0.007.em
        )
    ),
    title3Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 21.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 23.sp,
            platformStyle = action,
            letterSpacing = -0.007.em
        )
    ),
    title3Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 21.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 23.sp,
            platformStyle = action,
            letterSpacing = -0.007.em
        )
    ),
    headline1SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.009.em
        )
    ),
    headline1Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.009.em
        )
    ),
    headline1Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.009.em
        )
    ),
    headline1Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.009.em
        )
    ),
    headline2Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 15.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            platformStyle = action,
        )
    ),
    headline2Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 15.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            platformStyle = action,
        )
    ),
    headline2SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 15.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 20.sp,
            platformStyle = action,
        )
    ),
    headline2Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 15.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            platformStyle = action,
        )
    ),
    textSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 16.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 18.5.sp,
            platformStyle = action,
            letterSpacing = -0.009.em,
        )
    ),
    textBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 16.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.5.sp,
            platformStyle = action,
            letterSpacing = -0.009.em,
        )
    ),
    textMedium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 16.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.5.sp,
            platformStyle = action,
            letterSpacing = -0.009.em,
        )
    ),
    textNormal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 16.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.5.sp,
            platformStyle = action,
            letterSpacing = -0.009.em,
        )
    ),
    paragraphSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 15.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 18.2.sp,
            platformStyle = action,
        )
    ),
    paragraphBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 15.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.5.sp,
            platformStyle = action,
            letterSpacing = -0.011.em,
        )
    ),
    paragraphMedium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 15.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.5.sp,
            platformStyle = action,
            letterSpacing = -0.011.em,
        )
    ),
    paragraphNormal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 15.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.5.sp,
            platformStyle = action,
            letterSpacing = -0.011.em,
        )
    ),
    subheadNormal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 14.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp,
            platformStyle = action,
        )
    ),
    subheadBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 14.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.sp,
            platformStyle = action,
        )
    ),
    subheadSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 14.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 18.sp,
            platformStyle = action,
        )
    ),
    subheadMedium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 14.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp,
            platformStyle = action,
        )
    ),
    footnoteSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 13.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 15.sp,
            platformStyle = action,
            letterSpacing = -0.012.em,
        )
    ),
    footnoteBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 13.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 15.sp,
            platformStyle = action,
            letterSpacing = -0.012.em,
        )
    ),
    footnoteMedium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 13.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 15.sp,
            platformStyle = action,
            letterSpacing = -0.012.em,
        )
    ),
    footnoteNormal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 13.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 15.sp,
            platformStyle = action,
            letterSpacing = -0.012.em,
        )
    ),
    footnoteCapsSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 13.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 16.sp,
            platformStyle = action,
        ),
        true
    ),
    footnoteCapsBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 13.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp,
            platformStyle = action,
        ),
        true
    ),
    footnoteCapsMedium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 13.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp,
            platformStyle = action,
        ),
        true
    ),
    footnoteCapsNormal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 13.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp,
            platformStyle = action,
        ),
        true
    ),
    caption1SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 12.sp,
            platformStyle = action,
            letterSpacing = -0.014.em,
        )
    ),
    caption1Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 12.sp,
            platformStyle = action,
            letterSpacing = -0.014.em,
        )
    ),
    caption1Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 12.sp,
            platformStyle = action,
            letterSpacing = -0.014.em,
        )
    ),
    caption1Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 12.sp,
            platformStyle = action,
            letterSpacing = -0.014.em,
        )
    ),
    caption1CapsSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 12.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 14.sp,
            platformStyle = action,
        ),
        true
    ),
    caption1CapsBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 12.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 14.sp,
            platformStyle = action,
        ),
        true
    ),
    caption1CapsMedium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 12.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 14.sp,
            platformStyle = action,
        ),
        true
    ),
    caption1CapsNormal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 12.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 14.sp,
            platformStyle = action,
        ),
        true
    ),
    caption2Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 14.sp,
            platformStyle = action,
        )
    ),
    caption2Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 14.sp,
            platformStyle = action,
        )
    ),
    caption2SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 14.sp,
            platformStyle = action,
        )
    ),
    caption2Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 14.sp,
            platformStyle = action,
        )
    ),
    caption2CapsSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 14.sp,
            platformStyle = action,
        ),
        true
    ),
    caption2CapsBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 14.sp,
            platformStyle = action,
        ),
        true
    ),
    caption2CapsMedium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 14.sp,
            platformStyle = action,
        ),
        true
    ),
    caption2CapsNormal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 11.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 14.sp,
            platformStyle = action,
        ),
        true
    ),
    caption3Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 9.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 12.sp,
            platformStyle = action
        )
    ),
    caption3Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 9.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 12.sp,
            platformStyle = action
        )
    ),
    caption3SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 9.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 12.sp,
            platformStyle = action
        )
    ),
    caption3Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 9.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 12.sp,
            platformStyle = action
        )
    ),
    caption3CapsSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 9.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 12.sp,
            platformStyle = action
        ),
        true
    ),
    caption3CapsBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 9.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 12.sp,
            platformStyle = action
        ),
        true
    ),
    caption3CapsMedium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 9.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 12.sp,
            platformStyle = action
        ),
        true
    ),
    caption3CapsNormal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 9.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 12.sp,
            platformStyle = action
        ),
        true
    ),
    label1Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 19.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.007.em,
        )
    ),
    label1SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 19.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.007.em,
        )
    ),
    label1Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 19.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.007.em,
        )
    ),
    label1Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 19.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.007.em,
        )
    ),
    label2SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 18.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 21.sp,
            platformStyle = action,
            letterSpacing = -0.011.em,
        )
    ),
    label2Bold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 18.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 21.sp,
            platformStyle = action,
            letterSpacing = -0.011.em,
        )
    ),
    label2Medium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 18.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 21.sp,
            platformStyle = action,
            letterSpacing = -0.011.em,
        )
    ),
    label2Normal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 18.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 21.sp,
            platformStyle = action,
            letterSpacing = -0.011.em,
        )
    ),
    bodyMedium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 16.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 21.sp,
            platformStyle = action,
            letterSpacing = -0.013.em,
        )
    ),
    bodyBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 16.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 21.sp,
            platformStyle = action,
            letterSpacing = -0.013.em,
        )
    ),
    bodySemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 16.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 21.sp,
            platformStyle = action,
            letterSpacing = -0.013.em,
        )
    ),
    bodyNormal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 16.5.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 21.sp,
            platformStyle = action,
            letterSpacing = -0.013.em,
        )
    ),
    headlineSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.009.em,
        )
    ),
    headlineBold: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.009.em,
        )
    ),
    headlineMedium: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.009.em,
        )
    ),
    headlineNormal: TextSpec = TextSpec(
        TextStyle(
            fontSize = 17.sp,
            fontFamily = AppFonts.primaryFontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            platformStyle = action,
            letterSpacing = -0.009.em,
        )
    )
): VkTypography {
    // Arguments are passed by name, so the different orders within groups (headline2 lists Medium
    // first, subhead and caption2 list Normal first) cannot mix up styles at this step. Overriding
    // one default, for example defaultVkTypography(textBold = custom), replaces only that entry,
    // and every other style keeps its default. Where that entry lands inside VkTypography is
    // decided by the positional order in createVkTypography.
    return createVkTypography(
        displayTitle1SemiBold = displayTitle1SemiBold,
        displayTitle1Bold = displayTitle1Bold,
        displayTitle1Medium = displayTitle1Medium,
        displayTitle1Normal = displayTitle1Normal,
        displayTitle2SemiBold = displayTitle2SemiBold,
        displayTitle2Bold = displayTitle2Bold,
        displayTitle2Medium = displayTitle2Medium,
        displayTitle2Normal = displayTitle2Normal,
        displayTitle3SemiBold = displayTitle3SemiBold,
        displayTitle3Bold = displayTitle3Bold,
        displayTitle3Medium = displayTitle3Medium,
        displayTitle3Normal = displayTitle3Normal,
        displayTitle4SemiBold = displayTitle4SemiBold,
        displayTitle4Bold = displayTitle4Bold,
        displayTitle4Medium = displayTitle4Medium,
        displayTitle4Normal = displayTitle4Normal,
        title1Bold = title1Bold,
        title1SemiBold = title1SemiBold,
        title1Medium = title1Medium,
        title1Normal = title1Normal,
        title2Bold = title2Bold,
        title2SemiBold = title2SemiBold,
        title2Medium = title2Medium,
        title2Normal = title2Normal,
        title3Bold = title3Bold,
        title3SemiBold = title3SemiBold,
        title3Medium = title3Medium,
        title3Normal = title3Normal,
        headline1SemiBold = headline1SemiBold,
        headline1Bold = headline1Bold,
        headline1Medium = headline1Medium,
        headline1Normal = headline1Normal,
        headline2Medium = headline2Medium,
        headline2Bold = headline2Bold,
        headline2SemiBold = headline2SemiBold,
        headline2Normal = headline2Normal,
        textSemiBold = textSemiBold,
        textBold = textBold,
        textMedium = textMedium,
        textNormal = textNormal,
        paragraphSemiBold = paragraphSemiBold,
        paragraphBold = paragraphBold,
        paragraphMedium = paragraphMedium,
        paragraphNormal = paragraphNormal,
        subheadNormal = subheadNormal,
        subheadBold = subheadBold,
        subheadSemiBold = subheadSemiBold,
        subheadMedium = subheadMedium,
        footnoteSemiBold = footnoteSemiBold,
        footnoteBold = footnoteBold,
        footnoteMedium = footnoteMedium,
        footnoteNormal = footnoteNormal,
        footnoteCapsSemiBold = footnoteCapsSemiBold,
        footnoteCapsBold = footnoteCapsBold,
        footnoteCapsMedium = footnoteCapsMedium,
        footnoteCapsNormal = footnoteCapsNormal,
        caption1SemiBold = caption1SemiBold,
        caption1Bold = caption1Bold,
        caption1Medium = caption1Medium,
        caption1Normal = caption1Normal,
        caption1CapsSemiBold = caption1CapsSemiBold,
        caption1CapsBold = caption1CapsBold,
        caption1CapsMedium = caption1CapsMedium,
        caption1CapsNormal = caption1CapsNormal,
        caption2Normal = caption2Normal,
        caption2Bold = caption2Bold,
        caption2SemiBold = caption2SemiBold,
        caption2Medium = caption2Medium,
        caption2CapsSemiBold = caption2CapsSemiBold,
        caption2CapsBold = caption2CapsBold,
        caption2CapsMedium = caption2CapsMedium,
        caption2CapsNormal = caption2CapsNormal,
        caption3Normal = caption3Normal,
        caption3Bold = caption3Bold,
        caption3SemiBold = caption3SemiBold,
        caption3Medium = caption3Medium,
        caption3CapsSemiBold = caption3CapsSemiBold,
        caption3CapsBold = caption3CapsBold,
        caption3CapsMedium = caption3CapsMedium,
        caption3CapsNormal = caption3CapsNormal,
        label1Bold = label1Bold,
        label1SemiBold = label1SemiBold,
        label1Medium = label1Medium,
        label1Normal = label1Normal,
        label2SemiBold = label2SemiBold,
        label2Bold = label2Bold,
        label2Medium = label2Medium,
        label2Normal = label2Normal,
        bodyMedium = bodyMedium,
        bodyBold = bodyBold,
        bodySemiBold = bodySemiBold,
        bodyNormal = bodyNormal,
        headlineSemiBold = headlineSemiBold,
        headlineBold = headlineBold,
        headlineMedium = headlineMedium,
        headlineNormal = headlineNormal
    )
}

/**
 * The VkTypography call below is positional and every argument is a TextSpec, so the compiler
 * cannot catch a swapped or misplaced line. Moving one line silently assigns a style to another
 * slot. The 96 parameters, four per group across 24 groups, become 120 arguments, five per group.
 * Which style is repeated follows each group's listing order, not a fixed weight: title1 repeats
 * title1Bold, displayTitle1 repeats displayTitle1SemiBold, subhead repeats subheadNormal and body
 * repeats bodyMedium. Because the function is internal, only code in this module can call it.
 */
internal fun createVkTypography(
    displayTitle1SemiBold: TextSpec,
    displayTitle1Bold: TextSpec,
    displayTitle1Medium: TextSpec,
    displayTitle1Normal: TextSpec,
    displayTitle2SemiBold: TextSpec,
    displayTitle2Bold: TextSpec,
    displayTitle2Medium: TextSpec,
    displayTitle2Normal: TextSpec,
    displayTitle3SemiBold: TextSpec,
    displayTitle3Bold: TextSpec,
    displayTitle3Medium: TextSpec,
    displayTitle3Normal: TextSpec,
    displayTitle4SemiBold: TextSpec,
    displayTitle4Bold: TextSpec,
    displayTitle4Medium: TextSpec,
    displayTitle4Normal: TextSpec,
    title1Bold: TextSpec,
    title1SemiBold: TextSpec,
    title1Medium: TextSpec,
    title1Normal: TextSpec,
    title2Bold: TextSpec,
    title2SemiBold: TextSpec,
    title2Medium: TextSpec,
    title2Normal: TextSpec,
    title3Bold: TextSpec,
    title3SemiBold: TextSpec,
    title3Medium: TextSpec,
    title3Normal: TextSpec,
    headline1SemiBold: TextSpec,
    headline1Bold: TextSpec,
    headline1Medium: TextSpec,
    headline1Normal: TextSpec,
    headline2Medium: TextSpec,
    headline2Bold: TextSpec,
    headline2SemiBold: TextSpec,
    headline2Normal: TextSpec,
    textSemiBold: TextSpec,
    textBold: TextSpec,
    textMedium: TextSpec,
    textNormal: TextSpec,
    paragraphSemiBold: TextSpec,
    paragraphBold: TextSpec,
    paragraphMedium: TextSpec,
    paragraphNormal: TextSpec,
    subheadNormal: TextSpec,
    subheadBold: TextSpec,
    subheadSemiBold: TextSpec,
    subheadMedium: TextSpec,
    footnoteSemiBold: TextSpec,
    footnoteBold: TextSpec,
    footnoteMedium: TextSpec,
    footnoteNormal: TextSpec,
    footnoteCapsSemiBold: TextSpec,
    footnoteCapsBold: TextSpec,
    footnoteCapsMedium: TextSpec,
    footnoteCapsNormal: TextSpec,
    caption1SemiBold: TextSpec,
    caption1Bold: TextSpec,
    caption1Medium: TextSpec,
    caption1Normal: TextSpec,
    caption1CapsSemiBold: TextSpec,
    caption1CapsBold: TextSpec,
    caption1CapsMedium: TextSpec,
    caption1CapsNormal: TextSpec,
    caption2Normal: TextSpec,
    caption2Bold: TextSpec,
    caption2SemiBold: TextSpec,
    caption2Medium: TextSpec,
    caption2CapsSemiBold: TextSpec,
    caption2CapsBold: TextSpec,
    caption2CapsMedium: TextSpec,
    caption2CapsNormal: TextSpec,
    caption3Normal: TextSpec,
    caption3Bold: TextSpec,
    caption3SemiBold: TextSpec,
    caption3Medium: TextSpec,
    caption3CapsSemiBold: TextSpec,
    caption3CapsBold: TextSpec,
    caption3CapsMedium: TextSpec,
    caption3CapsNormal: TextSpec,
    label1Bold: TextSpec,
    label1SemiBold: TextSpec,
    label1Medium: TextSpec,
    label1Normal: TextSpec,
    label2SemiBold: TextSpec,
    label2Bold: TextSpec,
    label2Medium: TextSpec,
    label2Normal: TextSpec,
    bodyMedium: TextSpec,
    bodyBold: TextSpec,
    bodySemiBold: TextSpec,
    bodyNormal: TextSpec,
    headlineSemiBold: TextSpec,
    headlineBold: TextSpec,
    headlineMedium: TextSpec,
    headlineNormal: TextSpec
) = VkTypography(
    // Each group passes its first style twice: once as the group's default entry, once as its own weight
    displayTitle1SemiBold,
    displayTitle1SemiBold,
    displayTitle1Bold,
    displayTitle1Medium,
    displayTitle1Normal,
    displayTitle2SemiBold,
    displayTitle2SemiBold,
    displayTitle2Bold,
    displayTitle2Medium,
    displayTitle2Normal,
    displayTitle3SemiBold,
    displayTitle3SemiBold,
    displayTitle3Bold,
    displayTitle3Medium,
    displayTitle3Normal,
    displayTitle4SemiBold,
    displayTitle4SemiBold,
    displayTitle4Bold,
    displayTitle4Medium,
    displayTitle4Normal,
    title1Bold,
    title1Bold,
    title1SemiBold,
    title1Medium,
    title1Normal,
    title2Bold,
    title2Bold,
    title2SemiBold,
    title2Medium,
    title2Normal,
    title3Bold,
    title3Bold,
    title3SemiBold,
    title3Medium,
    title3Normal,
    headline1SemiBold,
    headline1SemiBold,
    headline1Bold,
    headline1Medium,
    headline1Normal,
    headline2Medium,
    headline2Medium,
    headline2Bold,
    headline2SemiBold,
    headline2Normal,
    textSemiBold,
    textSemiBold,
    textBold,
    textMedium,
    textNormal,
    paragraphSemiBold,
    paragraphSemiBold,
    paragraphBold,
    paragraphMedium,
    paragraphNormal,
    subheadNormal,
    subheadNormal,
    subheadBold,
    subheadSemiBold,
    subheadMedium,
    footnoteSemiBold,
    footnoteSemiBold,
    footnoteBold,
    footnoteMedium,
    footnoteNormal,
    footnoteCapsSemiBold,
    footnoteCapsSemiBold,
    footnoteCapsBold,
    footnoteCapsMedium,
    footnoteCapsNormal,
    caption1SemiBold,
    caption1SemiBold,
    caption1Bold,
    caption1Medium,
    caption1Normal,
    caption1CapsSemiBold,
    caption1CapsSemiBold,
    caption1CapsBold,
    caption1CapsMedium,
    caption1CapsNormal,
    caption2Normal,
    caption2Normal,
    caption2Bold,
    caption2SemiBold,
    caption2Medium,
    caption2CapsSemiBold,
    caption2CapsSemiBold,
    caption2CapsBold,
    caption2CapsMedium,
    caption2CapsNormal,
    caption3Normal,
    caption3Normal,
    caption3Bold,
    caption3SemiBold,
    caption3Medium,
    caption3CapsSemiBold,
    caption3CapsSemiBold,
    caption3CapsBold,
    caption3CapsMedium,
    caption3CapsNormal,
    label1Bold,
    label1Bold,
    label1SemiBold,
    label1Medium,
    label1Normal,
    label2SemiBold,
    label2SemiBold,
    label2Bold,
    label2Medium,
    label2Normal,
    bodyMedium,
    bodyMedium,
    bodyBold,
    bodySemiBold,
    bodyNormal,
    headlineSemiBold,
    headlineSemiBold,
    headlineBold,
    headlineMedium,
    headlineNormal
)
