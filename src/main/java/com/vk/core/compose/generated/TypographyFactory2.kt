/*
 * Builds the app's typography set: one function takes a full set of text specs, each with a
 * default, and packs them into an AppTypography. Every default wraps a Compose TextStyle with a
 * size, a line height and a font family from AppFonts.getFontFamily. That call gets a weight and
 * either null or an sp value, which in some styles differs from the font size (title2 passes 27.2
 * while its size is 24). Every default shares the one PlatformTextStyle below. Only the Caps
 * groups set lineHeightFixAscent to true.
 */
package com.vk.core.compose.generated

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.vk.core.compose.theme.AppFonts
import typography.TextSpec

// Shared by every style: font padding is turned off.
private val deleteInfoBottomSheetHelper = PlatformTextStyle(false)

/**
 * Each group of four parameters fills five AppTypography fields, so one spec always goes to two
 * fields. Field names do not always match the parameter they get: title1BoldXt gets
 * title1SemiBold, subheadNormalXt gets subheadMedium, and each RegularXt gets a different spec
 * from its NormalXt. Trace a field to its parameter before changing either one. Overriding a
 * parameter changes every field it feeds. Default expressions run again on each call that omits
 * them, so each call builds new TextStyle objects and calls getFontFamily again. A FontWeight
 * outside 1..1000 throws, which also covers values such as 660 or 540.
 */
public fun createAppTypography(
    displayTitle1SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 23.sp,
            lineHeight = 28.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle1Bold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 23.sp,
            lineHeight = 28.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle1Medium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 23.sp,
            lineHeight = 28.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle1Normal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 23.sp,
            lineHeight = 28.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle2SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 21.sp,
            lineHeight = 26.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle2Bold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 21.sp,
            lineHeight = 26.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle2Medium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 21.sp,
            lineHeight = 26.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle2Normal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 21.sp,
            lineHeight = 26.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle3SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 19.sp,
            lineHeight = 24.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle3Bold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 19.sp,
            lineHeight = 24.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle3Medium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 19.sp,
            lineHeight = 24.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle3Normal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 19.sp,
            lineHeight = 24.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle4SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 17.sp,
            lineHeight = 22.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle4Bold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 17.sp,
            lineHeight = 22.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle4Medium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 17.sp,
            lineHeight = 22.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    displayTitle4Normal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 17.sp,
            lineHeight = 22.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    title1Bold: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(31.5.sp, FontWeight(660)),
            fontSize = 31.5.sp,
            lineHeight = 31.5.sp
        ),
        lineHeightFixAscent = false
    ),
    title1SemiBold: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 31.sp,
            lineHeight = 31.sp,
            letterSpacing = 0.em
        ),
        lineHeightFixAscent = false
    ),
    title1Medium: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 31.sp,
            lineHeight = 31.sp,
            letterSpacing = -0.016.em
        ),
        lineHeightFixAscent = false
    ),
    title1Normal: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 31.sp,
            lineHeight = 31.sp,
            letterSpacing = -0.016.em
        ),
        lineHeightFixAscent = false
    ),
    title2Bold: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(27.2f.sp, FontWeight(670)),
            fontSize = 24.sp,
            lineHeight = 26.sp
        ),
        lineHeightFixAscent = false
    ),
    title2SemiBold: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(27.2f.sp, FontWeight(600)),
            fontSize = 24.sp,
            lineHeight = 26.sp
        ),
        lineHeightFixAscent = false
    ),
    title2Medium: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(27.2f.sp, FontWeight(500)),
            fontSize = 24.sp,
            lineHeight = 26.sp
        ),
        lineHeightFixAscent = false
    ),
    title2Normal: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(27.2f.sp, FontWeight(400)),
            fontSize = 24.sp,
            lineHeight = 26.sp
        ),
        lineHeightFixAscent = false
    ),
    title3Bold: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(23f.sp, FontWeight(670)),
            fontSize = 21.5.sp,
            lineHeight = 23.sp
        ),
        lineHeightFixAscent = false
    ),
    title3SemiBold: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(23f.sp, FontWeight(600)),
            fontSize = 21.5.sp,
            lineHeight = 23.sp
        ),
        lineHeightFixAscent = false
    ),
    title3Medium: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(23f.sp, FontWeight(500)),
            fontSize = 21.5.sp,
            lineHeight = 23.sp
        ),
        lineHeightFixAscent = false
    ),
    title3Normal: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(23f.sp, FontWeight(400)),
            fontSize = 21.5.sp,
            lineHeight = 23.sp
        ),
        lineHeightFixAscent = false
    ),
    headline1SemiBold: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(600)),
            fontSize = 17.sp,
            lineHeight = 20.sp
        ),
        lineHeightFixAscent = false
    ),
    headline1Bold: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(700)),
            fontSize = 17.sp,
            lineHeight = 20.sp
        ),
        lineHeightFixAscent = false
    ),
    headline1Medium: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(500)),
            fontSize = 17.sp,
            lineHeight = 20.sp
        ),
        lineHeightFixAscent = false
    ),
    headline1Normal: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(400)),
            fontSize = 17.sp,
            lineHeight = 20.sp
        ),
        lineHeightFixAscent = false
    ),
    headline2Medium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 15.sp,
            lineHeight = 20.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    headline2Bold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 15.sp,
            lineHeight = 20.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    headline2SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 15.sp,
            lineHeight = 20.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    headline2Normal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 15.sp,
            lineHeight = 20.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    textSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(600)),
            fontSize = 16.sp,
            lineHeight = 18.5.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    textBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(21.8f.sp, FontWeight(670)),
            fontSize = 16.sp,
            lineHeight = 18.5.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    textMedium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(500)),
            fontSize = 16.sp,
            lineHeight = 18.5.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    textNormal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(400)),
            fontSize = 16.sp,
            lineHeight = 18.5.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    paragraphSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(17f.sp, FontWeight(530)),
            fontSize = 15.sp,
            lineHeight = 17.7.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    paragraphBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(26f.sp, FontWeight(700)),
            fontSize = 15.sp,
            lineHeight = 18.5.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    paragraphMedium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(26f.sp, FontWeight(500)),
            fontSize = 15.sp,
            lineHeight = 18.5.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    paragraphNormal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(26f.sp, FontWeight(400)),
            fontSize = 15.sp,
            lineHeight = 18.5.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    subheadNormal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 14.sp,
            lineHeight = 18.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    subheadBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 14.sp,
            lineHeight = 18.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    subheadSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 14.sp,
            lineHeight = 18.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    subheadMedium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 14.sp,
            lineHeight = 18.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    footnoteSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(20f.sp, FontWeight(600)),
            fontSize = 13.5.sp,
            lineHeight = 15.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    footnoteBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(20f.sp, FontWeight(670)),
            fontSize = 13.5.sp,
            lineHeight = 15.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    footnoteMedium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(20f.sp, FontWeight(500)),
            fontSize = 13.5.sp,
            lineHeight = 15.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    footnoteNormal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(20f.sp, FontWeight(400)),
            fontSize = 13.5.sp,
            lineHeight = 15.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    footnoteCapsSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 13.sp,
            lineHeight = 16.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    footnoteCapsBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 13.sp,
            lineHeight = 16.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    footnoteCapsMedium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 13.sp,
            lineHeight = 16.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    footnoteCapsNormal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 13.sp,
            lineHeight = 16.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption1SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(11f.sp, FontWeight(600)),
            fontSize = 11.5.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption1Bold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(11f.sp, FontWeight(700)),
            fontSize = 11.5.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption1Medium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(11f.sp, FontWeight(500)),
            fontSize = 11.5.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption1Normal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(11f.sp, FontWeight(400)),
            fontSize = 11.5.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption1CapsSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 12.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption1CapsBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 12.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption1CapsMedium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 12.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption1CapsNormal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 12.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption2Normal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 11.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption2Bold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 11.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption2SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 11.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption2Medium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 11.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption2CapsSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 11.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption2CapsBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 11.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption2CapsMedium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 11.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption2CapsNormal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 11.sp,
            lineHeight = 14.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption3Normal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 9.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption3Bold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 9.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption3SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 9.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption3Medium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 9.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    caption3CapsSemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(600)),
            fontSize = 9.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption3CapsBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(700)),
            fontSize = 9.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption3CapsMedium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(500)),
            fontSize = 9.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    caption3CapsNormal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(null, FontWeight(400)),
            fontSize = 9.sp,
            lineHeight = 12.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = true
    ),
    label1Bold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(26f.sp, FontWeight(670)),
            fontSize = 19.sp,
            lineHeight = 20.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    label1SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(600)),
            fontSize = 19.sp,
            lineHeight = 20.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    label1Medium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(500)),
            fontSize = 19.sp,
            lineHeight = 20.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    label1Normal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(400)),
            fontSize = 19.sp,
            lineHeight = 20.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    label2SemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(26f.sp, FontWeight(600)),
            fontSize = 18.sp,
            lineHeight = 21.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    label2Bold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(26f.sp, FontWeight(700)),
            fontSize = 18.sp,
            lineHeight = 21.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    label2Medium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(26f.sp, FontWeight(500)),
            fontSize = 18.sp,
            lineHeight = 21.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    label2Normal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(26f.sp, FontWeight(400)),
            fontSize = 18.sp,
            lineHeight = 21.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    bodyMedium: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(540)),
            fontSize = 16.5.sp,
            lineHeight = 19.5.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    bodyBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(22f.sp, FontWeight(700)),
            fontSize = 16.5.sp,
            lineHeight = 21.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    bodySemiBold: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(22f.sp, FontWeight(600)),
            fontSize = 16.5.sp,
            lineHeight = 21.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    bodyNormal: TextSpec = TextSpec(
        TextStyle(
            fontFamily = AppFonts.getFontFamily(22f.sp, FontWeight(400)),
            fontSize = 16.5.sp,
            lineHeight = 21.sp,
            platformStyle = deleteInfoBottomSheetHelper
        ),
        lineHeightFixAscent = false
    ),
    headlineSemiBold: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(600)),
            fontSize = 17.sp,
            lineHeight = 20.sp
        ),
        lineHeightFixAscent = false
    ),
    headlineBold: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(700)),
            fontSize = 17.sp,
            lineHeight = 20.sp
        ),
        lineHeightFixAscent = false
    ),
    headlineMedium: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(500)),
            fontSize = 17.sp,
            lineHeight = 20.sp
        ),
        lineHeightFixAscent = false
    ),
    headlineNormal: TextSpec = TextSpec(
        TextStyle(
            platformStyle = deleteInfoBottomSheetHelper,
            fontFamily = AppFonts.getFontFamily(24f.sp, FontWeight(400)),
            fontSize = 17.sp,
            lineHeight = 20.sp
        ),
        lineHeightFixAscent = false
    )
): AppTypography = AppTypography(
    displayTitle1MediumXt = displayTitle1SemiBold,
    displayTitle1SemiBoldXt = displayTitle1SemiBold,
    displayTitle1BoldXt = displayTitle1Bold,
    displayTitle1RegularXt = displayTitle1Medium,
    displayTitle1NormalXt = displayTitle1Normal,

    displayTitle2MediumXt = displayTitle2SemiBold,
    displayTitle2SemiBoldXt = displayTitle2SemiBold,
    displayTitle2BoldXt = displayTitle2Bold,
    displayTitle2RegularXt = displayTitle2Medium,
    displayTitle2NormalXt = displayTitle2Normal,

    displayTitle3MediumXt = displayTitle3SemiBold,
    displayTitle3SemiBoldXt = displayTitle3SemiBold,
    displayTitle3BoldXt = displayTitle3Bold,
    displayTitle3RegularXt = displayTitle3Medium,
    displayTitle3NormalXt = displayTitle3Normal,

    displayTitle4MediumXt = displayTitle4SemiBold,
    displayTitle4SemiBoldXt = displayTitle4SemiBold,
    displayTitle4BoldXt = displayTitle4Bold,
    displayTitle4RegularXt = displayTitle4Medium,
    displayTitle4NormalXt = displayTitle4Normal,

    title1MediumXt = title1Bold,
    title1SemiBoldXt = title1Bold,
    title1BoldXt = title1SemiBold,
    title1RegularXt = title1Medium,
    title1NormalXt = title1Normal,

    title2MediumXt = title2Bold,
    title2SemiBoldXt = title2Bold,
    title2BoldXt = title2SemiBold,
    title2RegularXt = title2Medium,
    title2NormalXt = title2Normal,

    title3MediumXt = title3Bold,
    title3SemiBoldXt = title3Bold,
    title3BoldXt = title3SemiBold,
    title3RegularXt = title3Medium,
    title3NormalXt = title3Normal,

    headline1MediumXt = headline1SemiBold,
    headline1SemiBoldXt = headline1SemiBold,
    headline1BoldXt = headline1Bold,
    headline1RegularXt = headline1Medium,
    headline1NormalXt = headline1Normal,

    headline2MediumXt = headline2Medium,
    headline2SemiBoldXt = headline2Medium,
    headline2BoldXt = headline2Bold,
    headline2RegularXt = headline2SemiBold,
    headline2NormalXt = headline2Normal,

    textMediumXt = textSemiBold,
    textSemiBoldXt = textSemiBold,
    textBoldXt = textBold,
    textRegularXt = textMedium,
    textNormalXt = textNormal,

    paragraphMediumXt = paragraphSemiBold,
    paragraphSemiBoldXt = paragraphSemiBold,
    paragraphBoldXt = paragraphBold,
    paragraphRegularXt = paragraphMedium,
    paragraphNormalXt = paragraphNormal,

    subheadMediumXt = subheadNormal,
    subheadSemiBoldXt = subheadNormal,
    subheadBoldXt = subheadBold,
    subheadRegularXt = subheadSemiBold,
    subheadNormalXt = subheadMedium,

    footnoteMediumXt = footnoteSemiBold,
    footnoteSemiBoldXt = footnoteSemiBold,
    footnoteBoldXt = footnoteBold,
    footnoteRegularXt = footnoteMedium,
    footnoteNormalXt = footnoteNormal,

    footnoteCapsMediumXt = footnoteCapsSemiBold,
    footnoteCapsSemiBoldXt = footnoteCapsSemiBold,
    footnoteCapsBoldXt = footnoteCapsBold,
    footnoteCapsRegularXt = footnoteCapsMedium,
    footnoteCapsNormalXt = footnoteCapsNormal,

    caption1MediumXt = caption1SemiBold,
    caption1SemiBoldXt = caption1SemiBold,
    caption1BoldXt = caption1Bold,
    caption1RegularXt = caption1Medium,
    caption1NormalXt = caption1Normal,

    caption1CapsMediumXt = caption1CapsSemiBold,
    caption1CapsSemiBoldXt = caption1CapsSemiBold,
    caption1CapsBoldXt = caption1CapsBold,
    caption1CapsRegularXt = caption1CapsMedium,
    caption1CapsNormalXt = caption1CapsNormal,

    caption2MediumXt = caption2Normal,
    caption2SemiBoldXt = caption2Normal,
    caption2BoldXt = caption2Bold,
    caption2RegularXt = caption2SemiBold,
    caption2NormalXt = caption2Medium,

    caption2CapsMediumXt = caption2CapsSemiBold,
    caption2CapsSemiBoldXt = caption2CapsSemiBold,
    caption2CapsBoldXt = caption2CapsBold,
    caption2CapsRegularXt = caption2CapsMedium,
    caption2CapsNormalXt = caption2CapsNormal,

    caption3MediumXt = caption3Normal,
    caption3SemiBoldXt = caption3Normal,
    caption3BoldXt = caption3Bold,
    caption3RegularXt = caption3SemiBold,
    caption3NormalXt = caption3Medium,

    caption3CapsMediumXt = caption3CapsSemiBold,
    caption3CapsSemiBoldXt = caption3CapsSemiBold,
    caption3CapsBoldXt = caption3CapsBold,
    caption3CapsRegularXt = caption3CapsMedium,
    caption3CapsNormalXt = caption3CapsNormal,

    label1MediumXt = label1Bold,
    label1SemiBoldXt = label1Bold,
    label1BoldXt = label1SemiBold,
    label1RegularXt = label1Medium,
    label1NormalXt = label1Normal,

    label2MediumXt = label2SemiBold,
    label2SemiBoldXt = label2SemiBold,
    label2BoldXt = label2Bold,
    label2RegularXt = label2Medium,
    label2NormalXt = label2Normal,

    bodyMediumXt = bodyMedium,
    bodySemiBoldXt = bodyMedium,
    bodyBoldXt = bodyBold,
    bodyRegularXt = bodySemiBold,
    bodyNormalXt = bodyNormal,

    headlineMediumXt = headlineSemiBold,
    headlineSemiBoldXt = headlineSemiBold,
    headlineBoldXt = headlineBold,
    headlineRegularXt = headlineMedium,
    headlineNormalXt = headlineNormal
)
