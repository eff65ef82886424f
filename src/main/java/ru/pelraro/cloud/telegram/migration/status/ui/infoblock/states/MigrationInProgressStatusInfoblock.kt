/*
 * Draws the info block shown while a migration runs, using StatusInfoblockLayout. A tap anywhere
 * on the block goes to onActionClick. The subtitle is built from the migrated byte count, the
 * migrated chat count and the chats left, and the content slot holds a stop button. The button and
 * its spinner both read state.stopInProgress. While that flag is set, taps are ignored, the label
 * is hidden without giving up its space, and a spinner is drawn centred over the button.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors
import migrationres.MigrationPluralStringIds
import migrationres.MigrationStringIds
import app.migration2.MigrationState
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import migration.status.ui.StatusInfoblockLayout
import team.vk.cloud.core.utils.toReadableSize
import textstyles.getLocalCloudTextStyles

@Composable
fun MigrationInProgressStatusInfoblock(
    state: MigrationState.MigrationInProgress,
    onActionClick: () -> Unit,
    onStopClick: () -> Unit,
) {
    // The Android context is read once here and handed to Description, which needs its resources
    // for plural strings and for formatting the size.
    val context = LocalContext.current

    val containerModifier = Modifier.clickable(
        onClick = { onActionClick() },
    )

    // Title, info icon and action icon come from a singleton object and do not depend on state.
    // Only the subtitle and content lambdas capture the current state.
    StatusInfoblockLayout(
        borderColor = getLocalCloudColors().current.infoblock.background,
        title = MigrationInProgressStatusInfoblockSingletons.textLambda,
        subTitle = {
            Description(state = state, context = context)
        },
        infoIcon = MigrationInProgressStatusInfoblockSingletons.animationLambda,
        actionIcon = MigrationInProgressStatusInfoblockSingletons.iconLambda,
        modifier = containerModifier,
        content = {
            ActionButtons(
                state = state,
                onStopClick = onStopClick,
            )
        },
    )
}

@Composable
private fun Description(
    state: MigrationState.MigrationInProgress,
    context: Context,
) {
    val bytesMigrated = state.bytesMigrated
    val chatsMigrated = state.chatsMigrated
    val chatsLeft = state.chatsLeft

    // Keyed on the three counts, so the plural lookups and size formatting run again only when one
    // of them changes. For example, with chatsMigrated = 1 the plural form for one is chosen and
    // filled with the readable size, then 1.
    val text = remember(bytesMigrated, chatsMigrated, chatsLeft) {
        val migratedSizeLine = context.resources.getQuantityString(
            MigrationPluralStringIds.migratedChats,
            chatsMigrated,
            bytesMigrated.toReadableSize(context),
            chatsMigrated,
        )

        // chatsLeft serves both as the quantity that picks the plural form and as the number
        // inserted into it, so 5 selects the form for 5 and prints 5.
        val chatsLeftLine = context.resources.getQuantityString(
            MigrationPluralStringIds.chatsLeft,
            chatsLeft,
            chatsLeft,
        )

        "$migratedSizeLine\n$chatsLeftLine"
    }

    val style = getLocalCloudTextStyles().current.body

    Text(
        text = text,
        color = getLocalCloudColors().current.text.secondary,
        style = style,
        fontWeight = FontWeight(400),
    )
}

@Composable
private fun ActionButtons(
    state: MigrationState.MigrationInProgress,
    onStopClick: () -> Unit,
) {
    // Centre alignment stacks the spinner added below on top of the button, centred over it.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center,
    ) {
        val stopText = stringResource(MigrationStringIds.stopMigration)
        val shape = RoundedCornerShape(8.dp)
        val textStyle = getLocalCloudTextStyles().current.button

        val contentPadding = PaddingValues(
            horizontal = 12.dp,
            vertical = 4.dp,
        )

        // The same button background colour fills the first three arguments, and the primary text
        // colour fills the last.
        val buttonColors = CloudButtonAppearance.custom(
            getLocalCloudColors().current.background.button,
            getLocalCloudColors().current.background.button,
            getLocalCloudColors().current.background.button,
            getLocalCloudColors().current.text.primary,
        )

        CloudButton(
            text = stopText,
            shape = shape,
            textStyle = textStyle,
            padding = contentPadding,
            colors = buttonColors,
            onClick = {
                // Ignore taps while a stop request is already running
                if (!state.stopInProgress) {
                    onStopClick()
                }
            },
        ) { contentColor ->
            // The label stays in place but is hidden while the spinner is shown
            Text(
                text = stringResource(MigrationStringIds.stopMigration),
                color = contentColor,
                style = getLocalCloudTextStyles().current.button,
                modifier = Modifier
                    .alpha(if (state.stopInProgress) 0f else 1f)
                    .padding(horizontal = 4.dp)
                    .align(Alignment.CenterVertically),
            )
        }

        // Declared after the button inside the Box, so it draws above it. At 20dp with a 2dp
        // stroke it fits over the button, whose label is hidden.
        if (state.stopInProgress) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = getLocalCloudColors().current.progress.indicator,
                strokeWidth = 2.dp,
            )
        }
    }
}
