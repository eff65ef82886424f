/*
 * Decides which family freemium promo to show and opens the matching tariff screen. On each Resume
 * event it asks the interactor for the days until expiry and maps that number to a PromoType in
 * the state flow the screen collects. It then reports the shown variant to analytics. On
 * OpenBilling it reads the current variant to pick the tariff parameters and open source, and it
 * reports the click. Both handlers read state.value, so billing uses whatever variant the last
 * completed Resume set, or the default SOFT before any Resume has completed.
 */
package ru.pelraro.cloud.promo.items.ui.familyfreemium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumEvent.OpenBilling
import ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumEvent.Resume
import ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumInfoBlockContract.State
import ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumInfoBlockContract.State.PromoType.ENDED
import ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumInfoBlockContract.State.PromoType.HARD
import ru.pelraro.cloud.promo.items.ui.familyfreemium.FamilyFreemiumInfoBlockContract.State.PromoType.SOFT
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics
import team.vk.cloud.family.impl.common.presentation.FamilySectionNavigator
import javax.inject.Inject

class FamilyFreemiumInfoBlockViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val familySectionNavigator: FamilySectionNavigator,
    private val familyFreemiumInteractor: FamilyFreemiumInteractor,
    private val familyFreemiumConfigProvider: FamilyFreemiumConfigProvider,
    private val analytics: FamilySectionAnalytics
) : ViewModel()
{
    /**
     * The state starts as SOFT with 7 days, which is what the screen shows until the first refresh
     * finishes.
     */
    private val mutableState = MutableStateFlow(State())

    val state: StateFlow<State> = mutableState.asStateFlow()

    private val eventFlow: MutableSharedFlow<FamilyFreemiumEvent> = sideEffect(
        dispatcher,
        MutableSharedFlow()
    )

    val eventHandler: (FamilyFreemiumEvent) -> Unit = eventHandler(
        dispatcher = dispatcher,
    ) { event ->
        when(event) {
            Resume -> {
                // The expiry lookup runs in a coroutine tied to the ViewModel, so it is cancelled
                // when the ViewModel is cleared.
                viewModelScope.launch {
                    val daysUntilEnd = familyFreemiumInteractor.getExpirationTime()

                    // The number of days left decides which promo is shown
                    when {
                        // The ranges are inclusive: 10 gives SOFT with 10 days, 2 gives HARD, and
                        // 0 gives ENDED. A value above 14 or below 0 matches no branch, so the
                        // previous state stays, for example the default SOFT with 7 days.
                        daysUntilEnd in 4..14L -> mutableState.update {
                            it.copy(
                                promoType = SOFT,
                                freemiumEndPeriodDays = daysUntilEnd
                            )
                        }
                        daysUntilEnd in 1..3L -> mutableState.update {
                            it.copy(
                                promoType = HARD,
                                freemiumEndPeriodDays = daysUntilEnd
                            )
                        }
                        daysUntilEnd == 0L -> mutableState.update {
                            it.copy(
                                promoType = ENDED,
                                freemiumEndPeriodDays = daysUntilEnd
                            )
                        }
                    }

                    // This runs after the update, so it reports the variant just chosen, or the
                    // unchanged one when no range matched.
                    analytics.trackInformationAlertShow(state.value.promoType.analyticsName)
                }
            }

            is OpenBilling -> {
                // If the Activity has already been collected, nothing opens, but the click is
                // still tracked below.
                event.weakActivity.get()?.let { activity ->
                    when(state.value.promoType) {
                        SOFT, HARD -> {
                            familySectionNavigator.openTariff(
                                activity = activity,
                                openSource = state.value.promoType.webviewOpenSource,
                                familyTariffParams = familyFreemiumConfigProvider.get().freemiumTariff,
                                onBillingUnavailable = { }
                            )
                        }
                        // ENDED offers the post-freemium tariff from the config instead of the
                        // freemium tariff that SOFT and HARD use.
                        ENDED -> familySectionNavigator.openTariff(
                            activity = activity,
                            openSource = state.value.promoType.webviewOpenSource,
                            familyTariffParams = familyFreemiumConfigProvider.get().freemiumEndTariff,
                            onBillingUnavailable = { }
                        )
                    }
                }

                analytics.trackInformationAlertClick(state.value.promoType.analyticsName)
            }
        }
    }

    companion object
}
