/*
 * Draws a Material badge showing a count, capped at a maximum: above maxCount it shows an overflow
 * string formatted with maxCount instead of the number. The badge gets a rounded border and a test
 * tag for UI tests.
 */
package ru.pelraro.cloud.albums.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import resources.Dimens
import resources.Strings

@Composable
fun CountBadge(
    modifier: Modifier = Modifier,
    count: Int,
    maxCount: Int,
    textColor: Color,
    containerColor: Color,
    borderColor: Color = Color.White,
    cornerRadius: Dp = dimensionResource(id = Dimens.countBadgeCornerRadius),
    borderWidth: Dp = 0.dp,
) {
    // Border width defaults to zero, so no border is visible unless the caller passes a width.
    Badge(
        modifier = modifier
            .border(borderWidth, borderColor, RoundedCornerShape(cornerRadius))
            .testTag("CountBadge"),
        backgroundColor = containerColor,
    ) {
        Text(
            text = when {
                // Only counts strictly above maxCount take this branch. With maxCount 99, a count
                // of 120 shows the overflow text, while a count of 99 prints "99".
                count > maxCount -> stringResource(id = Strings.countBadgeOverflow, maxCount)
                else -> count.toString()
            },
            color = textColor,
        )
    }
}
