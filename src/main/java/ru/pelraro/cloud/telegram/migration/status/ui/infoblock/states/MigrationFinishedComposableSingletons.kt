/*
 * Defines fixed composable content for the finished-migration info block and keeps each piece in a
 * val, so the same lambda instance is handed out on every use. The title, subtitle and icon
 * lambdas are public. The buttons lambda and the Surface wrapper around it are private. Each
 * lambda delegates to a private composable that reads strings, colors and text styles from the
 * current composition.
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
import app.cloud.colors.getLocalCloudColors
import migrationres.MigrationStringIds
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import textstyles.getLocalCloudTextStyles
import app.branetix.icons.CheckCircle24

object MigrationFinishedComposableSingletons {
    /**
     * Stored as a value inside the object, so it is created once and shared by every caller.
     */
    val titleText = @Composable { TitleText() }

    val subtitleText = @Composable { SubtitleText() }

    val iconContent = @Composable { IconContent() }

    /**
     * The wrapper below takes this value as its Surface content, so it must be initialised before
     * the wrapper lambda.
     */
    private val buttonsContent = @Composable { ButtonsContent() }

    private val wrapperContent = @Composable { WrapperContent() }

    @Composable
    private fun TitleText() {
        Text(
            text = stringResource(MigrationStringIds.finishedTitle),
            color = getLocalCloudColors().current.text.primary,
            style = getLocalCloudTextStyles().current.body,
            fontWeight = FontWeight(400),
        )
    }

    @Composable
    private fun SubtitleText() {
        Text(
            text = stringResource(MigrationStringIds.finishedSubtitle),
            color = getLocalCloudColors().current.text.secondary,
            style = getLocalCloudTextStyles().current.body,
            fontWeight = FontWeight(400),
        )
    }

    @Composable
    private fun IconContent() {
        // The Box fills the width and pins the icon to the top-start corner, which keeps it at the
        // leading edge whatever width the slot gives it.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The null content description marks the icon as decorative for accessibility
            // services.
            Icon(
                imageVector = VkUiIcons.Outlined.CheckCircle24,
                contentDescription = null,
                tint = getLocalCloudColors().current.icon.accent,
            )
        }
    }

    @Composable
    private fun ButtonsContent() {
        // The handlers are empty, so this content never reacts to clicks.
        MigrationFinishedStatusInfoblock(
            showCopyMore = true,
            onInfoblockClick = {},
            onCloseClick = {},
            onCopyMoreClick = {},
        )
    }

    @Composable
    private fun WrapperContent() {
        Surface(
            content = buttonsContent,
        )
    }
}
