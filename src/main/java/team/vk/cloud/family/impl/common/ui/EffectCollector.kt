/*
 * Turns each one-off effect from the family section view model into UI feedback. The
 * billing-unavailable effect resolves a localized message through the Context and shows it in the
 * screen's snackbar host.
 */
package team.vk.cloud.family.impl.common.ui

import android.content.Context
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector
import resources.CreateFamilyAlbumStrings
import team.vk.cloud.family.impl.common.presentation.FamilySectionEffect

/**
 * Коллектор эффектов для Effect of Family Section.
 */
internal class EffectCollector(
    private val snackbarState: SnackbarHostState,
    private val context: Context,
) : FlowCollector<FamilySectionEffect> {

    /**
     * showSnackbar suspends until the snackbar is dismissed or times out, so the collecting flow
     * delivers the next effect only after the current message is gone.
     */
    override suspend fun emit(value: FamilySectionEffect) {
        when (value) {
            FamilySectionEffect.OnBillingUnavailable -> {
                val message = context.getString(CreateFamilyAlbumStrings.billingUnavailableMessage)
                snackbarState.showSnackbar(message)
            }
        }
    }
}
