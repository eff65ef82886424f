/*
 * Draws a full-width menu row with an icon and a label, both in one tint. The row is clickable
 * with a bounded ripple only while enabled. When disabled, it has no click handler and both icon
 * and label are drawn at 40% opacity. The string overload builds the row, and the resource
 * overload resolves its text and delegates to it.
 */
package ru.pelraro.cloud.stories.ui.story_viewer.ctas.buttons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.pelraro.cloud.uikit.compose.theme.fonts.LocalCloudFonts

@Composable
fun MenuIconButton(
    @DrawableRes iconRes: Int,
    text: String,
    tint: Color,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Clipping comes before clickable so the ripple stays inside the 12dp rounded corners; the tap
    // target is the whole row width, not just the content.
    val clickableModifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .clip(RoundedCornerShape(12.dp))
        .run {
            // When disabled, the modifier is returned unchanged, so taps are ignored and no ripple
            // appears; isEnabled is the only thing here that gates onClick.
            if (isEnabled) {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = onClick
                )
            } else {
                this
            }
        }

    // Padding sits inside the clipped, clickable area, so the 16dp and 12dp margins are tappable
    // too. The caller's modifier is chained last, so it adds to the fixed width, shape and padding
    // rather than replacing them.
    Row(
        modifier = clickableModifier.padding(
            horizontal = 16.dp,
            vertical = 12.dp
        ).then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            modifier = Modifier
                .wrapContentWidth()
                .run {
                    // Disabled buttons are dimmed
                    if (!isEnabled) {
                        alpha(0.4f)
                    } else {
                        this
                    }
                },
            tint = tint,
            contentDescription = "button icon"
        )

        Spacer(Modifier.width(16.dp))

        // weight(1f) gives the label all the width left after the icon and the 16dp spacer. It
        // uses the same 0.4 alpha and tint as the icon so both halves stay matched.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .run {
                    if (!isEnabled) {
                        alpha(0.4f)
                    } else {
                        this
                    }
                },
            color = tint,
            fontSize = 16.sp,
            fontFamily = LocalCloudFonts.current.fontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp
        )
    }
}

@Composable
fun MenuIconButton(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    tint: Color,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Resolves the string resource during composition and delegates, so both overloads render the
    // same row.
    MenuIconButton(
        iconRes = iconRes,
        text = stringResource(textRes),
        tint = tint,
        modifier = modifier,
        isEnabled = isEnabled,
        onClick = onClick
    )
}
