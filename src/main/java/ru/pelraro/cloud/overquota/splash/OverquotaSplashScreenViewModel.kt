/*
 * Drives the overquota splash. When it is constructed, it builds the splash data once and then
 * either publishes a display model or emits a finish action. Clicks are tracked in analytics and
 * turned into SplashAction events, which the fragment executes.
 */
package ru.pelraro.cloud.overquota.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import overquota2.BillingSplashAction
import overquota2.FinishSplashAction
import overquota2.PromotionSplashAction
import overquota2.SplashAction
import overquota3.OverquotaSplashScreenModel
import ru.pelraro.cloud.analytics.SplashScreenAnalytics
import ru.pelraro.cloud.billing.Billing

class OverquotaSplashScreenViewModel @Inject constructor(
    useCase: OverquotaSplashScreenUseCase,
    private val analytics: SplashScreenAnalytics,
    private val billing: Billing
) : ViewModel() {

    private val mutableState = MutableLiveData<OverquotaSplashScreenModel>()
    val state: LiveData<OverquotaSplashScreenModel> = mutableState

    private val mutableEvent = MutableLiveData<SplashAction>()
    val event: LiveData<SplashAction> = mutableEvent

    /**
     * Initialized before the init block runs, because Kotlin runs property initializers and init
     * blocks in declaration order and init reads this value.
     */
    private val splashData = useCase.createSplashData()

    init {
        val quotaLabel = splashData.quotaLabel
        val infoUnitLabelRes = splashData.infoUnitLabelRes
        // Both values are needed for the button text, so if either is null the screen closes
        // instead of showing an incomplete offer.
        if (quotaLabel != null && infoUnitLabelRes != null) {
            mutableState.value = OverquotaSplashScreenModel(
                overquotaSize = splashData.overquotaSize,
                quotaLabel = quotaLabel,
                infoUnitLabelRes = infoUnitLabelRes
            )
        } else {
            mutableEvent.value = FinishSplashAction()
        }
    }

    fun onPurchaseClicked(name: String) {
        analytics.trackClick(name, type = name)
        // If billing is available, the remote tariff id opens a purchase. Otherwise the native
        // size, converted with toInt, opens a promotion. A missing value in either branch finishes
        // the splash, so a null nativeTariff gives FinishSplashAction.
        mutableEvent.value = if (billing.isBillingAvailable()) {
            splashData.webTariff?.let { promoId ->
                BillingSplashAction(
                    billing = billing,
                    tariffId = promoId,
                    source = name,
                    name = name,
                )
            } ?: FinishSplashAction()
        } else {
            splashData.nativeTariff?.toInt()?.let { nativeTariff ->
                PromotionSplashAction(
                    sizeGb = nativeTariff,
                    billing = billing,
                    source = name
                )
            } ?: FinishSplashAction()
        }
    }

    fun onCloseClicked(name: String) {
        analytics.trackClose(name, name)
        mutableEvent.value = FinishSplashAction()
    }

    fun onScreenOpened(name: String) {
        analytics.trackShow(name, name)
    }
}
