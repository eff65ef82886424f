/*
 * Turns one-off effects from the duplicates view model into UI work: two kinds of snackbar, a
 * billing launch and a VPN dialog request. The screen passes an instance to Flow.collect, so
 * effects arrive one at a time in emit. A snackbar suspends emit until it is dismissed or its
 * action is taken, and only then does the next effect run. Snackbar action clicks go back to the
 * view model as DuplicatesAction values through onEvent.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.core.utils.ByteSizeFormatter
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesEffect

internal class DuplicatesEffectsCollector(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val onEvent: (DuplicatesAction) -> Unit,
    private val startWebBillingForResultLauncher: ActivityResultLauncher<Intent>,
    private val onShowVpnDialog: () -> Unit,
) : FlowCollector<DuplicatesEffect> {
    override suspend fun emit(value: DuplicatesEffect) {
        when (value) {
            is DuplicatesEffect.ShowSuccessSnackbar -> {
                // The action label shows the freed size, which is formatted from
                // removedDuplicatesSizeInBytes after converting it to Long.
                val result = snackbarHostState.showSnackbar(
                    message = "SUCCESS_REMOVING",
                    actionLabel = ByteSizeFormatter
                        .formatBytes(context.resources, value.removedDuplicatesSizeInBytes.toLong(), 2)
                        .withDelimiter(),
                    duration = SnackbarDuration.Short,
                )
                when (result) {
                    SnackbarResult.ActionPerformed -> {
                        // The context must be an Activity here, because the cast throws for any
                        // other context.
                        onEvent(DuplicatesAction.SnackbarAction.SuccessRemovingSnackbarButtonClick(context as Activity))
                    }

                    SnackbarResult.Dismissed -> Unit
                }
            }

            is DuplicatesEffect.ShowErrorSnackbar -> {
                val result = snackbarHostState.showSnackbar(
                    message = "ERROR_REMOVING",
                )
                when (result) {
                    SnackbarResult.ActionPerformed -> {
                        // The groups and byte size from the failed removal are sent back unchanged
                        // with the click.
                        onEvent(
                            DuplicatesAction.SnackbarAction.ErrorRemovingSnackbarButtonClick(
                                removingDuplicatesGroups = value.removingDuplicatesGroups,
                                removingDuplicatesSizeInBytes = value.removingDuplicatesSizeInBytes
                            )
                        )
                    }

                    SnackbarResult.Dismissed -> Unit
                }
            }

            is DuplicatesEffect.OpenBilling -> {
                // The caller owns the launcher, so the billing result is handled outside this
                // collector.
                startWebBillingForResultLauncher.launch(value.intent)
            }

            DuplicatesEffect.ShowVpnDialog -> {
                onShowVpnDialog()
            }
        }
    }
}
