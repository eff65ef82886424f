/*
 * Draws the menu row that opens auto-upload settings: a round state icon, the settings title, a
 * short on/off subtitle and a trailing chevron, all inside a rounded surface.
 * MenuAutoUploadSettingsEntryPointContent lays out the row and passes the same boolean to
 * AutoUploadStateIcon, which picks the glyph, its tint and its circle's fill from that flag alone.
 * Nothing is stored: a click just calls the caller's lambda, and each child carries a test tag for
 * UI tests.
 */
package menu.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.Surface
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.cloud.colors.accentContainer
import app.cloud.colors.invertedPrimary
import app.branetix.icons.AutoUploadStateOff24
import app.branetix.icons.AutoUploadStateOn24
import app.branetix.icons.ChevronRight20
import fenvono.LocalCloudShapes
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import theme.textstyles.LocalCloudTextStyles

@Composable
fun MenuAutoUploadSettingsEntryPointContent(
    isAutoUploadTurnedOn: Boolean,
    onClicked: () -> Unit,
) {
    // The subtitle is a plain resource choice: true shows the autoupload_is_on string and false
    // shows the autoupload_is_off string.
    val subtitleRes = if (isAutoUploadTurnedOn) R.string.autoupload_is_on else R.string.autoupload_is_off
    // Container with the rounded shape and the primary background color
    Surface(
        Modifier,
        LocalCloudShapes.current.rounded,
        LocalCloudColors.current.background.primary
    ) {
        // The row has a fixed 60dp height with content centred vertically, and the title's weight
        // pushes the subtitle and chevron to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .clickable {
                    onClicked()
                }
                .padding(12.dp)
                .testTag("MENU_AUTO_UPLOAD_SETTINGS_ENTRY_POINT_TEST_TAG"),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AutoUploadStateIcon(
                isAutoUploadTurnedOn = isAutoUploadTurnedOn
            )

            Spacer(modifier = Modifier.size(12.dp))

            // weight(1f) lets the title take all the width that the fixed-size icon, spacer,
            // subtitle and chevron leave over.
            Text(
                text = stringResource(R.string.menu_auto_upload_settings),
                modifier = Modifier
                    .weight(1f)
                    .testTag("MENU_AUTO_UPLOAD_SETTINGS_ENTRY_POINT_TITLE_TEST_TAG"),
                color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.body,
            )

            Text(
                text = stringResource(subtitleRes),
                modifier = Modifier.testTag("MENU_AUTO_UPLOAD_SETTINGS_ENTRY_POINT_TEXT_TEST_TAG"),
                color = LocalCloudColors.current.text.secondary,
                style = LocalCloudTextStyles.current.body
            )

            Icon(
                imageVector = VkUiIcons.Outlined.ChevronRight20,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = LocalCloudColors.current.icon.primary
            )
        }
    }
}

@Composable
fun AutoUploadStateIcon(isAutoUploadTurnedOn: Boolean) {
    // The glyph, tint and container colour below all switch on the same flag: on pairs with accent
    // colours, and off pairs with secondary and inverted ones.
    val iconVector = if (isAutoUploadTurnedOn) {
        VkUiIcons.Outlined.AutoUploadStateOn24
    } else {
        VkUiIcons.Outlined.AutoUploadStateOff24
    }
    val tintColor = if (isAutoUploadTurnedOn) {
        LocalCloudColors.current.icon.accent
    } else {
        LocalCloudColors.current.icon.secondary
    }
    val containerColor = if (isAutoUploadTurnedOn) {
        LocalCloudColors.current.background.accentContainer
    } else {
        LocalCloudColors.current.background.invertedPrimary
    }

    // Round container behind the state icon
    Surface(
        Modifier.size(36.dp),
        LocalCloudShapes.current.full,
        containerColor
    ) {
        Icon(
            imageVector = iconVector,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .padding(6.dp)
                .testTag("MENU_AUTO_UPLOAD_SETTINGS_ENTRY_POINT_ICON_TEST_TAG"),
            tint = tintColor
        )
    }
}
