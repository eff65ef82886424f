/*
 * Shows the status infoblock that matches the current migration state and turns each of its button
 * callbacks into a MigrationAction sent through the one action callback. The when picks one branch
 * per state. Every branch but NoStatus also starts a LaunchedEffect, so the caller gets Showed
 * when that block first enters composition.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.migration2.MigrationAction
import app.migration2.MigrationState
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.AuthorizationErrorStatusInfoblock
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.MigrationInProgressStatusInfoblock
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.NotEnoughQuotaStatusInfoblock
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.Waiting24HoursStatusInfoblock
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.MigrationFinishedStatusInfoblock
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states.MigrationRejectedStatusInfoblock

// Every visible infoblock reports once that it was shown.
@Composable
fun StatusInfoblock(state: MigrationState, action: (MigrationAction) -> Unit) {
    when (state) {
        is MigrationState.MigrationInProgress -> {
            // Keyed on Unit, so a new MigrationInProgress value with changed data recomposes this
            // branch without sending Showed again. Only moving in from another state starts it
            // anew.
            LaunchedEffect(Unit) { action(MigrationAction.Showed) }
            // Tapping the block's action opens the Telegram folder, and the stop button sends
            // StopMigration.
            MigrationInProgressStatusInfoblock(
                state = state,
                onActionClick = { action(MigrationAction.OpenTelegramFolder) },
                onStopClick = { action(MigrationAction.StopMigration) }
            )
        }

        // The only state that sends no Showed, because nothing is shown. The spacer still
        // takes up a 2.dp slot in place of a block.
        MigrationState.NoStatus -> {
            Spacer(modifier = Modifier.size(2.dp))
        }

        MigrationState.AuthorizationError -> {
            LaunchedEffect(Unit) { action(MigrationAction.Showed) }
            // Re-authorizing sends OpenWebView, the same action used by the awaiting-permission
            // and rejected blocks.
            AuthorizationErrorStatusInfoblock(
                onAuthAgainClick = { action(MigrationAction.OpenWebView) },
                onCloseClick = { action(MigrationAction.CloseInfoblock) },
            )
        }

        is MigrationState.MigrationFinished -> {
            LaunchedEffect(Unit) { action(MigrationAction.Showed) }
            // showCopyMoreButton decides whether the copy-more button appears, and that button
            // sends OpenAnotherMigration. A tap on the block itself opens the Telegram folder, as
            // in the in-progress block.
            MigrationFinishedStatusInfoblock(
                showCopyMore = state.showCopyMoreButton,
                onInfoblockClick = { action(MigrationAction.OpenTelegramFolder) },
                onCloseClick = { action(MigrationAction.CloseInfoblock) },
                onCopyMoreClick = { action(MigrationAction.OpenAnotherMigration) },
            )
        }

        is MigrationState.NotEnoughQuota -> {
            LaunchedEffect(Unit) { action(MigrationAction.Showed) }
            // The whole state is passed so the block can read its own fields. The checkout button
            // sends IncreaseQuota.
            NotEnoughQuotaStatusInfoblock(
                state = state,
                onCloseClick = { action(MigrationAction.CloseInfoblock) },
                onCheckoutClick = { action(MigrationAction.IncreaseQuota) }
            )
        }

        MigrationState.AwaitingPermission -> {
            LaunchedEffect(Unit) { action(MigrationAction.Showed) }
            // AwaitingPermission is drawn by the 24-hour waiting block and gets no close callback,
            // only an action that sends OpenWebView.
            Waiting24HoursStatusInfoblock(onActionClick = { action(MigrationAction.OpenWebView) })
        }

        MigrationState.MigrationRejected -> {
            LaunchedEffect(Unit) { action(MigrationAction.Showed) }
            // A rejected migration can only be started again through OpenWebView or closed.
            MigrationRejectedStatusInfoblock(
                onStartAgainClick = { action(MigrationAction.OpenWebView) },
                onCloseClick = { action(MigrationAction.CloseInfoblock) }
            )
        }

    }
}
