/*
 * Shows the promo info block as a hosted Android view only while the state is PromoShown; for any
 * other state, including the default, nothing is composed. Both the factory and the update
 * callback call the same provider method with the current state and event callback, so new state
 * reaches the view only through the provider.
 */
package duplicates.infoblock

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.PromoState
import team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider

@Composable
internal fun DuplicatesSynolioInfoBlock(
    modifier: Modifier,
    infoBlockState: PromoState = PromoState.DefaultPromoState,
    duplicatesSynolioInfoBlockViewProvider: DuplicatesSynolioInfoBlockViewProvider,
    onEventSend: (DuplicatesAction) -> Unit,
) {
    // Smart cast makes infoBlockState a PromoShown inside this branch, which lets both lambdas
    // pass it on as that type.
    if (infoBlockState is PromoState.PromoShown) {
        AndroidView(
            factory = { context ->
                duplicatesSynolioInfoBlockViewProvider.getOrCreateView(
                    context = context,
                    state = infoBlockState,
                    onEventSend = onEventSend,
                )
            },
            modifier = modifier,
            update = { view ->
                duplicatesSynolioInfoBlockViewProvider.getOrCreateView(
                    context = view.context,
                    state = infoBlockState,
                    onEventSend = onEventSend,
                )
            },
        )
    }
}
