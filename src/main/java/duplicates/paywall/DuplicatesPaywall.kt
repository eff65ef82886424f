/*
 * Renders the duplicates paywall as a modal card. The card has a centered title, a subtitle built
 * from the limit's maxValue, up to two buttons supplied by the caller, a close icon that sends
 * DismissClick, and a shared top image. A footnote with the trial days and price appears only when
 * billingInfo.hasNoTrialBefore is true. DuplicatesPaywallBillingOnly and
 * DuplicatesPaywallWithAction build the button params and pass them in with the same state and
 * callback.
 */
package duplicates.paywall

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles
import icons.IconResources
import resources.PaywallStrings
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardParams
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract

/**
 * Both button params default to null, so a caller may supply only a primary button and leave the
 * secondary slot empty.
 */
@Composable
fun DuplicatesPaywall(
    primaryParams: CloudModalCardParams? = null,
    secondaryParams: CloudModalCardParams? = null,
    state: DuplicatesContract.ViewState.DuplicatesLoaded.PaywallState.Show,
    onEventSend: (DuplicatesAction) -> Unit,
) {
    // The subtitle format receives state.limit.maxValue as its only argument, and maxLines = 3 is
    // passed along to the text defaults.
    val texts = CloudModalCardTextDefaults.center(
        stringResource(PaywallStrings.titleText),
        LocalCloudTextStyles.current.title,
        stringResource(PaywallStrings.subtitleFormat, state.limit.maxValue),
        LocalCloudColors.current.cardModal.primaryText,
        maxLines = 3
    )
    // Keyed on onEventSend, so the close lambda keeps its identity across recompositions until the
    // callback itself changes. Without this, the card would get a fresh handler on every
    // recomposition.
    val clickClose = remember(onEventSend) {
        {
            onEventSend(
                DuplicatesAction.PaywallAction.DismissClick
            )
        }
    }
    // Arguments are positional in the card's order: texts, primary, secondary, close icon,
    // background color, then the close handler.
    CloudModalCard(
        texts,
        primaryParams,
        secondaryParams,
        IconResources.close,
        LocalCloudColors.current.background.dialog,
        clickClose,
        topAdditionalContent = DuplicatesPaywallSingletons.cloudModalCardLambda,
        bottomAdditionalContent = @Composable {
            // Without hasNoTrialBefore, the bottom slot emits nothing at all, not even the
            // spacers.
            if (state.billingInfo.hasNoTrialBefore) {
                Spacer(Modifier.size(12.dp))
                // The footnote format takes the trial days first and the trial price second. The
                // test tag lets UI tests find the footnote.
                Text(
                    text = stringResource(
                        PaywallStrings.footnoteFormat,
                        state.billingInfo.trial.days,
                        state.billingInfo.trial.price
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("CLOUD_MODAL_CARD_FOOTNOTE_TEST_TAG"),
                    color = LocalCloudColors.current.cardModal.secondaryText,
                    textAlign = TextAlign.Center,
                    style = LocalCloudTextStyles.current.footnote
                )
                // The footnote sits between a 12 dp gap above and a 16 dp gap below.
                Spacer(Modifier.size(16.dp))
            }
        }
    )
}
