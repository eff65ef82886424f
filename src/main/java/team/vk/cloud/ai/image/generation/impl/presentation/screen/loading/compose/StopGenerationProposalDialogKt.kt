/*
 * Shows the dialog that asks whether to stop generation, and only while
 * state.showStopGenerationDialog is true. The description is a fixed text when
 * countOfGenerationsLeft is 0, and a plural string with the count otherwise. Each button plays a
 * context-click haptic and then sends one ProposalEvent. The positive button sends
 * GenerationStopAfterProposal, while the negative button and dismissal both send
 * DismissProposalDialog.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import dialogs.RectangleDialog
import app.generation.ui.LoadingScreenState
import app.generation.ui.ProposalEvent
import ui.haptic.performHapticFeedbackSafely
import resources.PluralRes
import resources.StringRes

@Composable
fun StopGenerationProposalDialog(
    state: LoadingScreenState,
    event: (ProposalEvent) -> Unit,
) {
    // Visibility is controlled entirely by the caller's state; returning early emits nothing.
    if (!state.showStopGenerationDialog) {
        return
    }
    val view = LocalView.current
    val text = if (state.countOfGenerationsLeft == 0) {
        stringResource(StringRes.CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_TEXT)
    } else {
        // The count is passed twice: once to choose the plural form, and once as the format
        // argument.
        pluralStringResource(
            PluralRes.i_0_generation_left_proposal,
            state.countOfGenerationsLeft,
            state.countOfGenerationsLeft,
        )
    }
    // This handler sends DismissProposalDialog and is bound to the negative (continue) button as
    // well as to onDismissRequest.
    val onStopConfirm = { onStopConfirmClick(view, event) }
    // onDismiss reuses the negative-button handler, so dismissing the dialog sends the same event
    // as the negative button.
    RectangleDialog(
        title = stringResource(StringRes.CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_TITLE),
        description = text,
        positiveText = stringResource(StringRes.CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_STOP_BUTTON),
        negativeText = stringResource(StringRes.CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_CONTINUE_BUTTON),
        onNegative = onStopConfirm,
        onPositive = { onStopDismissClick(view, event) },
        onDismissRequest = onStopConfirm,
    )
}

/**
 * The haptic plays first, then DismissProposalDialog is sent.
 */
private fun onStopConfirmClick(
    view: View,
    event: (ProposalEvent) -> Unit,
) {
    view.performHapticFeedbackSafely(
        feedbackConstant = HapticFeedbackConstants.CONTEXT_CLICK
    )
    event(ProposalEvent.DismissProposalDialog)
}

/**
 * Bound to the positive (stop) button. After the haptic, it sends GenerationStopAfterProposal.
 */
private fun onStopDismissClick(
    view: View,
    event: (ProposalEvent) -> Unit,
) {
    view.performHapticFeedbackSafely(
        feedbackConstant = HapticFeedbackConstants.CONTEXT_CLICK
    )
    event(ProposalEvent.GenerationStopAfterProposal)
}
