/*
 * Draws a bottom-bar item as a row with an icon and a caption read from a string resource, both
 * coloured by the enabled flag. Click handling is attached only when enabled. The same flag is
 * written into a custom semantics property, so it can be read from the semantics tree.
 */
package ru.pelraro.cloud.albums.ui.common

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import androidx.compose.ui.res.stringResource
import theme.textstyles.LocalCloudTextStyles
import uikit.compose.conditional

/**
 * Semantics key that holds whether a BottomBarButton is enabled; the delegated property below lets
 * it be set inside a semantics block.
 */
val BottomBarButtonEnabled = SemanticsPropertyKey<Boolean>("BottomBarButtonEnabled")
var SemanticsPropertyReceiver.bottomBarButtonEnabled by BottomBarButtonEnabled

@Composable
fun BottomBarButton(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    @StringRes textRes: Int,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
) {
    val iconColor = if (enabled) {
        LocalCloudColors.current.icon.primary
    } else {
        LocalCloudColors.current.icon.disabled
    }

    val textColor = if (enabled) {
        LocalCloudColors.current.text.primary
    } else {
        // Disabled text uses the disabled icon colour, so the icon and caption share one colour
        // when off.
        LocalCloudColors.current.icon.disabled
    }

    Row(
        modifier = modifier
            .conditional(enabled) {
                clickable { onClick() }
            }
            .semantics {
                bottomBarButtonEnabled = enabled
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 4 dp bottom padding sits inside the 24 dp size, shifting the glyph up against the
        // centred caption; the null content description leaves the caption as the label.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically)
                .padding(bottom = 4.dp),
            imageVector = icon,
            contentDescription = null,
            tint = iconColor
        )

        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = stringResource(textRes),
            color = textColor,
            style = LocalCloudTextStyles.current.caption
        )
    }
}
