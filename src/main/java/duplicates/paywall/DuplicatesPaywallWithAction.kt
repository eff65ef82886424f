/*
 * Shows the duplicates paywall with two buttons. The accent button keeps as many duplicate groups
 * as the free limit still allows, and the neutral secondary button opens billing. The count is
 * computed from state.limit, shown through a plural resource, and sent in LeaveAllFreeBestClick.
 * The billing button sends OpenBillingClick with the Activity and state.level.
 */
package duplicates.paywall

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import kotlin.math.min
import resources.PaywallPlurals
import resources.PaywallStrings
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract

@Composable
fun DuplicatesPaywallWithAction(
    state: DuplicatesContract.ViewState.DuplicatesLoaded.PaywallState.Show,
    onEventSend: (DuplicatesAction) -> Unit,
) {
    val context = LocalContext.current
    val primaryString = if (state.billingInfo.hasNoTrialBefore) PaywallStrings.trialButtonText else PaywallStrings.buyButtonText
    // The remaining free quota, capped by the number of groups. For example, maxValue 10,
    // currentValue 7 and 5 groups give min(3, 5) = 3, and 2 groups give 2. If currentValue exceeds
    // maxValue, the result is negative.
    val count = min(state.limit.maxValue - state.limit.currentValue, state.limit.duplicatesGroupsCount)
    // count is passed twice: once to pick the plural form, and once as the format argument.
    val selectedYearString = pluralStringResource(
        PaywallPlurals.selectedCount,
        count,
        count
    )
    // Keyed on count, so the value sent always matches the label shown.
    val clickSelectedYear = remember(onEventSend, count) {
        {
            onEventSend(
                DuplicatesAction.PaywallAction.LeaveAllFreeBestClick(count)
            )
        }
    }
    val primary = CloudModalCardButtons.accent(selectedYearString, clickSelectedYear)
    val upgradeYearString = stringResource(primaryString)
    // LocalContext must be an Activity, because it is cast when the button is clicked.
    val clickUpgradeYear = remember(onEventSend, context, state) {
        {
            onEventSend(
                DuplicatesAction.PaywallAction.OpenBillingClick(context as Activity, state.level)
            )
        }
    }
    DuplicatesPaywall(
        primary,
        CloudModalCardButtons.neutralSecondary(upgradeYearString, onClick = clickUpgradeYear),
        state,
        onEventSend
    )
}
