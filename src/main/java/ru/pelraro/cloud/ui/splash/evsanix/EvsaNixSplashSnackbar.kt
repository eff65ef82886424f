/*
 * Shows splash snackbars whose message string holds a JSON-encoded SnackbarMessage. showSnackbar
 * encodes the message into SnackbarHostState, and EvsaNixSplashSnackbar decodes it back. The ERROR
 * icon gives a snackbar with a tinted icon, and any other icon gives text only. Both directions
 * share one Json, so the formats match.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Error24
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarWithIcon
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarWithText
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

private val json = Json(builderAction = ::configureJson)

@Composable
internal fun EvsaNixSplashSnackbar(data: SnackbarData) {
    // A snackbar shown with a plain, non-JSON message string makes this decode throw.
    val snackbarMessage = json.decodeFromString(
        SnackbarMessage.serializer(),
        data.message
    )
    val iconData: Pair<ImageVector, Dp>?
    val color: Color?
    when (snackbarMessage.icon) {
        SnackbarIcon.ERROR -> {
            iconData = VkUiIcons.Outlined.Error24 to 24.dp
            color = LocalCloudColors.current.icons.error
        }

        else -> {
            iconData = null
            color = null
        }
    }

    // Only the ERROR branch sets both values, so this picks the icon snackbar for ERROR alone.
    if (iconData != null && color != null) {
        CloudSnackbarWithIcon(
            text = snackbarMessage.text,
            icon = iconData,
            tint = color
        )
    } else {
        CloudSnackbarWithText(
            text = snackbarMessage.text
        )
    }
}

private fun configureJson(builder: JsonBuilder) {
    // Lets messages with extra fields still decode.
    builder.ignoreUnknownKeys = true
    // Writes fields that hold default values too, so the encoded text lists every field.
    builder.encodeDefaults = true
}

/**
 * Encodes the message into the plain string that SnackbarHostState carries; EvsaNixSplashSnackbar
 * decodes it with the same json.
 */
internal suspend fun SnackbarHostState.showSnackbar(message: SnackbarMessage): SnackbarResult {
    return showSnackbar(json.encodeToString(SnackbarMessage.serializer(), message))
}
