package com.vk.core.compose.generated

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing, radius and size values of the design system. Each value is also readable as a call. */
object VkDimens {
    val borderWidth: Dp = 0.5.dp
    val buttonSpacing: Dp = 8.dp
    fun buttonSpacing(): Dp = buttonSpacing
    fun buttonVerticalPadding(): Dp = 8.dp
    fun cardElevation(): Dp = 2.dp
    fun cardRadius(): Dp = 12.dp
    val cellPaddingHorizontal: Dp = 16.dp
    val cellPaddingVertical: Dp = 12.dp
    val cellPaddingVerticalSmall: Dp = 8.dp
    fun circleRadius(): Dp = 24.dp
    val columnSpacing: Dp = 8.dp
    fun compensationSpacing(): Dp = 4.dp
    val contentEndPadding: Dp = 16.dp
    val contentGapLarge: Dp = 12.dp
    val contentGapSmall: Dp = 4.dp
    val contentPadding: Dp = 16.dp
    fun cornerRadius(): Dp = 8.dp
    fun dotSpacing(): Dp = 6.dp
    val horizontalInset: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    fun horizontalPadding(): Dp = horizontalPadding
    fun iconButtonSize(): Dp = 44.dp
    fun iconPadding(): Dp = 8.dp
    fun itemSpacing(): Dp = 8.dp
    fun largeCounterWidth(): Dp = 24.dp
    fun largeHorizontalPadding(): Dp = 24.dp
    fun largeRadius(): Dp = 16.dp
    val largeSpacing: Dp = 16.dp
    val legacyTextPadding: Dp = 4.dp
    fun legoCornerRadius(): Dp = 12.dp
    fun legoDismissPadding(): Dp = 8.dp
    fun legoIconPadding(): Dp = 12.dp
    fun legoPadding(): Dp = 16.dp
    fun legoPlaceholderSpacing(): Dp = 12.dp
    fun legoSpacing(): Dp = 12.dp
    val mediumSpacing: Dp = 12.dp
    fun mediumSpacing(): Dp = mediumSpacing
    fun paginationDotEdge(): Dp = 6.dp
    fun placeholderSpacing(): Dp = 8.dp
    fun roundRadius(): Dp = 8.dp
    fun smallHorizontalPadding(): Dp = 12.dp
    fun smallSpacing(): Dp = 8.dp
    val space0: Dp = 0.dp
    val space1: Dp = 1.dp
    val space12: Dp = 12.dp
    val space16: Dp = 16.dp
    val space24: Dp = 24.dp
    val space8: Dp = 8.dp
    fun spaceMedium(): Dp = 12.dp
    fun spacing(): Dp = 8.dp
    fun spacingLarge(): Dp = 16.dp
    fun spacingMedium(): Dp = 12.dp
    fun spacingSmall(): Dp = 8.dp
    fun spacingXSmall(): Dp = 4.dp
    val textPaddingHorizontal: Dp = 4.dp
    val textSpacing: Dp = 2.dp
    val textStartPadding: Dp = 12.dp
    fun titleBottomPadding(): Dp = 4.dp
    val topBarMinHeight: Dp = 56.dp
    val topContentSpacing: Dp = 8.dp
    val xSmallSpacing: Dp = 4.dp
}
