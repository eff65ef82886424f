/*
 * Holds ready-made composable slot lambdas for the authorization error infoblock: a centered
 * warning icon, the error message, an empty slot, and private lambdas that show the whole
 * infoblock with no-op callbacks. Each lambda is a val on an object, so it is built once and the
 * same instance is handed out on every use, while colors and text styles are still read from the
 * current theme locals each time it is composed.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Warning20
import resources.StringResources
import strings.MigrationStringIds
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

// Shared content slots of the authorization error infoblock and its preview.
internal object AuthorizationErrorStatusInfoblockComposableSingletons {

    /**
     * The Box fills the available width so the icon sits centered in whatever width the layout
     * gives this slot.
     */
    val iconLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = VkUiIcons.Outlined.Warning20,
                contentDescription = null,
                tint = LocalCloudColors.current.infoblock().errorIcon(),
            )
        }
    }

    /**
     * Uses the body text style with the primary text color and explicit regular weight 400.
     */
    val textLambda: @Composable () -> Unit = {
        Text(
            text = StringResources.string(MigrationStringIds.authorization_error_text),
            style = LocalCloudTextStyles.current.body,
            color = LocalCloudColors.current.text.primary,
            fontWeight = FontWeight(400),
        )
    }

    /**
     * Draws nothing, for callers whose slot must be filled but should stay blank.
     */
    val emptyLambda: @Composable () -> Unit = {
    }

    /**
     * Composes the real infoblock with callbacks that do nothing, so it can be shown without any
     * screen logic.
     */
    private val buttonLambda: @Composable () -> Unit = {
        AuthorizationErrorStatusInfoblock(
            onAuthAgainClick = { },
            onCloseClick = { }
        )
    }

    /**
     * Wrapping in Surface gives the infoblock the theme's surface background and content color.
     */
    private val cardLambda: @Composable () -> Unit = {
        Surface(content = buttonLambda)
    }
}
