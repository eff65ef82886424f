/*
 * Builds the Compose screen that lists the permissions the app will ask for before sending the
 * user on to grant them. PermissionsDescriptionScreen turns string resources into title and
 * description pairs and passes them to PermissionsDescriptionScreenContent. That composable
 * stacks, from top to bottom, a header icon, the text from PermissionScreenText, the permission
 * plates and a button. PermissionsList draws one PermissionPlate per pair, and each plate puts a
 * PermissionIcon beside its two lines of text. The battery pair is nullable through every layer,
 * and the screen holds no state of its own.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import permissiontext.PermissionScreenText
import app.welritec.resources.PermissionsStrings
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.permissions.promo.TitleWithDescription
import app.branetix.icons.Camera24
import app.branetix.icons.Notification24
import app.branetix.icons.SettingsOutline56
import app.branetix.icons.VideoHorizontalOutline24

/**
 * Draws the icon in a 40dp square with a 12dp rounded background from the theme. It has no content
 * description, so the plate's text is what describes the permission.
 */
@Composable
private fun PermissionIcon(vector: ImageVector) {
    Box(
        modifier = Modifier
            .background(LocalCloudColors.current.background.iconBackground, shape = RoundedCornerShape(12.dp))
            .size(40.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = vector,
            contentDescription = null,
            tint = LocalCloudColors.current.icon.accent
        )
    }
}

/**
 * Shows one permission row inside a 20dp rounded surface. The caller's modifier goes on the
 * Surface, so test tags and outer sizing apply to the whole plate. The inner Row always gets 16dp
 * of padding and the full width.
 */
@Composable
private fun PermissionPlate(title: String, description: String, vector: ImageVector, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = LocalCloudColors.current.background.plateBackground
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            PermissionIcon(vector)
            Spacer(Modifier.width(16.dp))
            // The title sits above the description, both aligned to the start. They wrap within
            // the width left after the 40dp icon and the 16dp gap.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = title,
                    color = LocalCloudColors.current.text.primary,
                    style = LocalCloudTextStyles.current.headline
                )
                Text(
                    text = description,
                    color = LocalCloudColors.current.text.secondary,
                    style = LocalCloudTextStyles.current.caption
                )
            }
        }
    }
}

@Composable
fun PermissionsDescriptionScreen(
    showMediaPermission: Boolean,
    onGoToPermissionsButtonClick: () -> Unit,
    onShown: () -> Unit,
    screenText: PermissionScreenText
) {
    // Reports the screen as shown once it enters the composition.
    LaunchedEffect(Unit) {
        onShown()
    }
    // The battery pair is built only when showMediaPermission is true. Otherwise null goes down
    // the chain and no battery plate is drawn, so false gives two plates and true gives three.
    val batteryPermissionDescription = if (showMediaPermission) {
        AddToUserAlbumEvent(
            title = stringResource(PermissionsStrings.batteryPermissionTitle),
            description = stringResource(PermissionsStrings.batteryPermissionDescription)
        )
    } else {
        null
    }
    // stringResource can only be read during composition, so the text is resolved here. The
    // content composable then receives plain strings and can be called with any fixed text.
    PermissionsDescriptionScreenContent(
        screenHeaderText = screenText,
        mediaPermissionDescription = AddToUserAlbumEvent(
            title = stringResource(PermissionsStrings.mediaPermissionTitle),
            description = stringResource(PermissionsStrings.mediaPermissionDescription)
        ),
        notificationsPermissionDescription = AddToUserAlbumEvent(
            title = stringResource(PermissionsStrings.notificationsPermissionTitle),
            description = stringResource(PermissionsStrings.notificationsPermissionDescription)
        ),
        batteryPermissionDescription = batteryPermissionDescription,
        onGoToPermissionsButtonClick = onGoToPermissionsButtonClick
    )
}

/**
 * Everything this composable shows comes from its parameters. Its only interaction is the button,
 * which calls onGoToPermissionsButtonClick.
 */
@Composable
fun PermissionsDescriptionScreenContent(
    screenHeaderText: PermissionScreenText,
    mediaPermissionDescription: AddToUserAlbumEvent,
    notificationsPermissionDescription: AddToUserAlbumEvent,
    batteryPermissionDescription: AddToUserAlbumEvent?,
    onGoToPermissionsButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 18.dp)
            .testTag("PERMISSION_REQUEST_PROMO_DESCRIPTION_SCREEN_TEST_TAG"),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one before the button both have weight 1, so the leftover height is
        // split evenly between them. That centres the icon, header and list in the free space and
        // keeps the button at the bottom. Removing either spacer would push the block against one
        // edge.
        Spacer(Modifier.weight(1f))
        Icon(
            imageVector = VkUiIcons.Outlined.SettingsOutline56,
            contentDescription = null,
            modifier = Modifier.testTag("DESCRIPTION_SCREEN_ICON_TEST_TAG"),
            tint = LocalCloudColors.current.icon.accent
        )
        Spacer(Modifier.size(24.dp))
        // The extra 8dp of horizontal padding, on top of the column's 18dp, makes the header text
        // narrower than the plates.
        TitleWithDescription(
            title = screenHeaderText.title,
            description = screenHeaderText.description,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
        Spacer(Modifier.size(32.dp))
        PermissionsList(
            mediaPermissionDescription = mediaPermissionDescription,
            notificationsPermissionDescription = notificationsPermissionDescription,
            batteryPermissionDescription = batteryPermissionDescription
        )
        Spacer(Modifier.weight(1f))
        CloudExtraLargeTextButton(
            onClick = onGoToPermissionsButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .testTag("GOTO_PERMISSONS_BUTTON_TEST_TAG"),
            text = stringResource(PermissionsStrings.goToPermissionsButton)
        )
    }
}

@Composable
private fun PermissionsList(
    mediaPermissionDescription: AddToUserAlbumEvent,
    notificationsPermissionDescription: AddToUserAlbumEvent,
    batteryPermissionDescription: AddToUserAlbumEvent?
) {
    // Plates are spaced 12dp apart and always appear in the order media, notifications, battery.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        PermissionPlate(
            title = mediaPermissionDescription.title,
            description = mediaPermissionDescription.description,
            vector = VkUiIcons.Outlined.Camera24,
            modifier = Modifier.testTag("MEDIA_PERMISSION_PLATE_TEST_TAG")
        )
        PermissionPlate(
            title = notificationsPermissionDescription.title,
            description = notificationsPermissionDescription.description,
            vector = VkUiIcons.Outlined.Notification24,
            modifier = Modifier.testTag("NOTIFICATIONS_PERMISSION_PLATE_TEST_TAG")
        )
        // A null pair leaves the plate out entirely rather than drawing it empty.
        if (batteryPermissionDescription != null) {
            PermissionPlate(
                title = batteryPermissionDescription.title,
                description = batteryPermissionDescription.description,
                vector = VkUiIcons.Outlined.VideoHorizontalOutline24,
                modifier = Modifier.testTag("BATTERY_PERMISSION_PLATE_TEST_TAG")
            )
        }
    }
}
