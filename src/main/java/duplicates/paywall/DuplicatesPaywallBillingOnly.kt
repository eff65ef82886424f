/*
 * Shows the duplicates paywall with a single accent button that opens billing. The label is the
 * trial text when the user has had no trial before, and the buy text otherwise. A click sends
 * OpenBillingClick with the current Activity and state.level.
 */
package duplicates.paywall

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import resources.PaywallStrings
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract

@Composable
fun DuplicatesPaywallBillingOnly(
    state: DuplicatesContract.ViewState.DuplicatesLoaded.PaywallState.Show,
    onEventSend: (DuplicatesAction) -> Unit,
) {
    val context = LocalContext.current
    val primaryString = if (state.billingInfo.hasNoTrialBefore) PaywallStrings.trialButtonText else PaywallStrings.buyButtonText
    val upgradeYearString = stringResource(primaryString)
    // Keyed on context and state as well as the callback, so a new state rebuilds the lambda with
    // its current level. LocalContext must be an Activity, because it is cast when the button is
    // clicked.
    val clickUpgrade = remember(onEventSend, context, state) {
        {
            onEventSend(
                DuplicatesAction.PaywallAction.OpenBillingClick(context as Activity, state.level)
            )
        }
    }
    // Only the primary button is passed, so secondaryParams keeps its null default.
    DuplicatesPaywall(
        CloudModalCardButtons.accent(upgradeYearString, clickUpgrade),
        state = state,
        onEventSend = onEventSend
    )
}
