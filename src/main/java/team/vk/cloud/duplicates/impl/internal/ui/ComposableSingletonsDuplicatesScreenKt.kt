/*
 * Holds one stored composable lambda that renders the duplicates screen snackbar. The variant is
 * chosen by reading the snackbar message as a DuplicatesSnackbar constant name, so whoever shows
 * the snackbar must pass that exact name as the message.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

/**
 * Collection of lambda objects to exclude from recompositions.
 */
internal object ComposableSingletonsDuplicatesScreenKt {

    /**
     * Recompose-stable snackbar content lambda for the duplicates screen.
     */
    val snackbarLambda: @Composable (SnackbarData) -> Unit =
        { snackbarData -> DuplicatesSnackbarContent(snackbarData) }

    @Composable
    private fun DuplicatesSnackbarContent(
        snackbarData: SnackbarData,
    ) {
        // valueOf throws IllegalArgumentException when the message is not exactly one of the enum
        // constant names.
        when (DuplicatesSnackbar.valueOf(snackbarData.visuals.message)) {
            DuplicatesSnackbar.PROGRESS_REMOVING -> DuplicatesSnackbarProgressRemoving()
            DuplicatesSnackbar.ERROR_REMOVING -> DuplicatesSnackbarWithErrorRemoving(
                onButtonClick = snackbarData::performAction,
            )

            // The action label is reused as the subject text and may be null. Pressing the button
            // reports the action back to the snackbar host.
            DuplicatesSnackbar.SUCCESS_REMOVING -> DuplicatesSnackbarWithSuccessRemoving(
                subject = snackbarData.visuals.actionLabel,
                onButtonClick = snackbarData::performAction,
            )
        }
    }
}
