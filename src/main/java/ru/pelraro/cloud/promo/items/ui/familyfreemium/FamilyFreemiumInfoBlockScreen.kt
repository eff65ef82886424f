/*
 * Renders the family freemium info block from the ViewModel's state and sends user and lifecycle
 * events back to it. The ViewModel is obtained through Hilt and its state is collected with
 * lifecycle awareness. Every resume triggers a refresh that may switch the promo variant. The when
 * below then picks the soft or hard block composable, and ENDED reuses the hard layout with its
 * own texts. Every button click sends OpenBilling.
 */
package ru.pelraro.cloud.promo.items.ui.familyfreemium

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.lang.ref.WeakReference
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumEvent.OpenBilling
import ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumEvent.Resume
import ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumInfoBlockContract.State.PromoType
import com.vk.core.util.getActivity
import team.vk.cloud.family.ui.freemium.FamilyFreemiumInfoBlockHard
import team.vk.cloud.family.ui.freemium.FamilyFreemiumInfoBlockSoft

@Composable
internal fun FamilyFreemiumInfoBlockScreen() {
    val viewModel: FamilyFreemiumInfoBlockViewModel = hiltViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The Activity is read from the composition's context so that it can be passed to the billing
    // flow, wrapped weakly, when the button is clicked.
    val activity = LocalContext.current.getActivity()

    // This fires on every ON_RESUME, not only the first, so coming back to the screen recomputes
    // the days left and the variant.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.eventHandler(Resume)
    }

    when(state.promoType) {
        // The plural form is chosen from the day count converted to Int, while the Long value
        // fills the format argument. For example, 10 days selects the form for 10 and puts 10 into
        // the text.
        PromoType.SOFT -> FamilyFreemiumInfoBlockSoft(
            title = pluralStringResource(
                id = R.plurals.family_freemium_info_block_soft_title,
                count = state.freemiumEndPeriodDays.toInt(),
                state.freemiumEndPeriodDays
            ),
            text = stringResource(R.string.family_freemium_info_block_soft_description),
            buttonText = stringResource(R.string.family_freemium_info_block_buy_button),
            iconRes = R.drawable.group_122_1,
            onClick = { viewModel.eventHandler(OpenBilling(WeakReference(activity))) }
        )
        PromoType.HARD -> FamilyFreemiumInfoBlockHard(
            title = pluralStringResource(
                id = R.plurals.family_freemium_info_block_soft_title,
                count = state.freemiumEndPeriodDays.toInt(),
                state.freemiumEndPeriodDays
            ),
            text = stringResource(R.string.family_freemium_info_block_hard_description),
            buttonText = stringResource(R.string.family_freemium_info_block_buy_button),
            iconRes = R.drawable.group_1221,
            onClick = { viewModel.eventHandler(OpenBilling(WeakReference(activity))) }
        )
        PromoType.ENDED -> FamilyFreemiumInfoBlockHard(
            title = stringResource(R.string.family_freemium_info_block_ended_title),
            text = stringResource(R.string.family_freemium_info_block_ended_description),
            buttonText = stringResource(R.string.family_freemium_info_block_choose_button),
            iconRes = R.drawable.group_1221,
            onClick = { viewModel.eventHandler(OpenBilling(WeakReference(activity))) }
        )
    }
}
