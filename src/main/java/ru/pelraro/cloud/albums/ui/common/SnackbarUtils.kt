/*
 * Shows album snackbars whose message string carries a JSON-encoded SnackbarMessage rather than
 * plain text. showEncodedSnackbar serializes the message and hands it to SnackbarHostState, and
 * AlbumSnackbar, as the host's snackbar content, decodes it back. It then maps the icon to a
 * vector and tint and picks one of six layouts. Messages must go through showEncodedSnackbar,
 * because AlbumSnackbar assumes the message is valid JSON.
 */
package ru.pelraro.cloud.albums.ui.common

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarBottomButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarCenteredButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarWithButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarWithIcon
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarWithIconAndButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarWithText
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import app.branetix.icons.CancelCircle24
import app.branetix.icons.CheckCircle24
import app.branetix.icons.Delete20
import app.branetix.icons.Error24

// The whole SnackbarMessage travels as JSON inside the snackbar's message string.
private val json = Json {
    // Extra keys in the JSON are skipped on decoding, and fields equal to their defaults are still
    // written on encoding.
    ignoreUnknownKeys = true
    encodeDefaults = true
}

/**
 * Like showSnackbar, this suspends until the snackbar is dismissed or its action is performed, and
 * returns which of the two happened.
 */
suspend fun SnackbarHostState.showEncodedSnackbar(message: SnackbarMessage): SnackbarResult {
    val jsonMessage = json.encodeToString(message)
    return showSnackbar(jsonMessage)
}

/**
 * Without a distinct JVM name, this would clash with the extension above, since both compile to a
 * static method taking (SnackbarHostState, SnackbarMessage).
 */
@JvmName("showEncodedSnackbarIn")
suspend fun showEncodedSnackbar(hostState: SnackbarHostState, data: SnackbarMessage): SnackbarResult =
    hostState.showEncodedSnackbar(data)

@Composable
fun AlbumSnackbar(data: SnackbarData) {
    // A plain-text message that is not valid JSON makes decoding throw during composition.
    val snackbarMessage = json.decodeFromString<SnackbarMessage>(data.message)

    // Icon values not listed here, including null, give no icon, which sends rendering to the
    // text-only or button-only layouts.
    val vkUiIcon: ImageVector? = when (snackbarMessage.icon) {
        SnackbarIcon.TRASH -> VkUiIcons.Outlined.Delete20
        SnackbarIcon.CHECK -> VkUiIcons.Outlined.CheckCircle24
        SnackbarIcon.ERROR -> VkUiIcons.Outlined.CancelCircle24
        SnackbarIcon.ERROR_NEW -> VkUiIcons.Outlined.Error24
        else -> null
    }

    // The tint is set for exactly the same four icons as the vector above, so iconTint is non-null
    // whenever vkUiIcon is; CHECK alone uses the accent colour.
    val iconTint: Color? = when (snackbarMessage.icon) {
        SnackbarIcon.TRASH -> LocalCloudColors.current.iconColors.primary
        SnackbarIcon.CHECK -> LocalCloudColors.current.iconColors.accent
        SnackbarIcon.ERROR -> LocalCloudColors.current.iconColors.primary
        SnackbarIcon.ERROR_NEW -> LocalCloudColors.current.iconColors.primary
        else -> null
    }

    when {
        // The bottom-button layout wins over centering and requires an icon and buttonText,
        // otherwise checkNotNull throws IllegalStateException.
        snackbarMessage.isBottomButton -> {
            CloudSnackbarBottomButton(
                text = snackbarMessage.text,
                icon = checkNotNull(vkUiIcon) to 24.dp,
                color = checkNotNull(iconTint),
                buttonText = checkNotNull(snackbarMessage.buttonText),
                onButtonClick = {
                    data.performAction()
                }
            )
        }

        // Centering needs an icon; without one, the message falls through to the default layouts.
        // A missing tint becomes white and missing button text an empty label.
        snackbarMessage.centerButtonVertically && vkUiIcon != null -> {
            CloudSnackbarCenteredButton(
                text = snackbarMessage.text,
                icon = vkUiIcon to 24.dp,
                color = iconTint ?: Color.White,
                buttonText = snackbarMessage.buttonText ?: "",
                onButtonClick = { data.performAction() }
            )
        }

        else -> {
            DefaultSnackbarContent(
                vkUiIcon = vkUiIcon,
                iconTint = iconTint,
                snackbarMessage = snackbarMessage,
                data = data
            )
        }
    }
}

@Composable
private fun DefaultSnackbarContent(
    vkUiIcon: ImageVector?,
    iconTint: Color?,
    snackbarMessage: SnackbarMessage,
    data: SnackbarData
) {
    // Icon presence and buttonText together select one of four layouts; for example, icon CHECK
    // with buttonText set gives the icon-and-button snackbar with the accent tint.
    if (vkUiIcon != null) {
        if (snackbarMessage.buttonText != null) {
            // checkNotNull cannot fail here, because a non-null vkUiIcon implies a non-null
            // iconTint.
            CloudSnackbarWithIconAndButton(
                text = snackbarMessage.text,
                icon = vkUiIcon to 24.dp,
                iconTint = checkNotNull(iconTint),
                buttonText = snackbarMessage.buttonText,
                onActionClick = {
                    data.performAction()
                }
            )
        } else {
            CloudSnackbarWithIcon(
                text = snackbarMessage.text,
                icon = vkUiIcon to 24.dp,
                tint = checkNotNull(iconTint)
            )
        }
    } else {
        if (snackbarMessage.buttonText != null) {
            CloudSnackbarWithButton(
                text = snackbarMessage.text,
                buttonText = snackbarMessage.buttonText,
                onActionClick = {
                    data.performAction()
                }
            )
        } else {
            // Reached when there is neither an icon nor button text, so only the text is shown and
            // there is no action to perform.
            CloudSnackbarWithText(text = snackbarMessage.text)
        }
    }
}
