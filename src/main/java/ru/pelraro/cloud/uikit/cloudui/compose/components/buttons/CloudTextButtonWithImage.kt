package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import fenvono.LocalCloudShapes
import icons.IconResources
import theme.textstyles.LocalCloudTextStyles

/**
 * Button with text in the center and an icon on the right.
 * @param modifier modifier of the button, always filled to max width
 * @param label text content of the button
 * @param labelStyle text style passed to the button
 * @param iconRes drawable resource of the icon
 * @param shape button shape
 * @param colors button's colors; the label is drawn with its text content color
 * @param paddingValues button's padding
 * @param hasHapticFeedback should button have haptic feedback on click
 * @param onClick click action
 */
@Composable
public fun CloudTextButtonWithImage(
    modifier: Modifier = Modifier,
    label: String = "",
    labelStyle: TextStyle = LocalCloudTextStyles.current.dLabel(),
    iconRes: Int = IconResources.icon_arrow,
    shape: Shape = LocalCloudShapes.current.extraLarge(),
    colors: CloudButtonColors = CloudButtonAppearance.accent(),
    paddingValues: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    ),
    hasHapticFeedback: Boolean = true,
    onClick: () -> Unit = {}
) {
    val haptic = LocalHapticFeedback.current
    // fillMaxWidth is chained after the caller's modifier, so the button always spans the
    // available width whatever the caller passes.
    CloudExtraLargeTextButton(
        modifier = modifier.fillMaxWidth(),
        text = label,
        style = labelStyle,
        shape = shape,
        padding = paddingValues,
        onClick = {
            if (hasHapticFeedback) haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onClick()
        },
        content = { nonTextContentColor ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The icon is pinned to the end with 12dp of padding inside a full-width Box, so
                // it never shifts the label off the button's center. It is drawn first, so a long
                // label paints over it. A null contentDescription leaves the label as the only
                // text for accessibility services.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        end = 12.dp
                    ).align(Alignment.CenterEnd),
                    contentScale = ContentScale.Fit
                )
                // The label is centered over the whole Box width rather than the space left of the
                // icon. It uses the labelStyle parameter and colors.textContentColor instead of
                // the color the content lambda receives.
                Text(
                    modifier = Modifier.padding(
                        horizontal = 4.dp
                    ).align(Alignment.Center),
                    text = label,
                    style = labelStyle,
                    color = colors.content,
                    textAlign = TextAlign.Center
                )
            }
        }
    )
}
