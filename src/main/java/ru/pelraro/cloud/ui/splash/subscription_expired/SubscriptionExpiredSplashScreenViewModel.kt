/*
 * Drives the subscription-expired screen. On construction it marks the polling manager as polled,
 * records a show event and loads the data once. If the cloud space, unit resource or quota label
 * is missing, it emits a close action; otherwise it publishes a display model. The button handlers
 * record analytics and emit a ScreenAction, which the fragment performs on its activity.
 */
package ru.pelraro.cloud.ui.splash.subscription_expired

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.action.CloseActivityAction
import billing.action.OpenSubscriptionAction
import billing.action.ScreenAction
import javax.inject.Inject
import ru.pelraro.cloud.analytics.SplashScreenAnalytics
import ru.pelraro.cloud.billing.Billing
import subscription.SubscriptionExpiredSplashScreenData as SubscriptionExpiredSplashData
import subscription.SubscriptionExpiredSplashScreenModel as SubscriptionExpiredSplashModel

class SubscriptionExpiredSplashScreenViewModel @Inject constructor(
    useCase: SubscriptionExpiredSplashScreenUseCase,
    timePollingManager: SubscriptionExpiredTimePollingManager,
    private val billing: Billing,
    private val analytics: SplashScreenAnalytics
) : ViewModel() {

    /**
     * Loaded once in init and kept so that onBuyClick can read the web tariff later.
     */
    private val subscriptionInfo: SubscriptionExpiredSplashData
    /**
     * MutableLiveData keeps its last value, so a new observer receives the latest action again,
     * for example after the view is recreated.
     */
    private val mutableEvents: MutableLiveData<ScreenAction> = MutableLiveData()
    val events: LiveData<ScreenAction> = mutableEvents
    private val mutableState: MutableLiveData<SubscriptionExpiredSplashModel> = MutableLiveData()
    val state: LiveData<SubscriptionExpiredSplashModel> = mutableState

    init {
        timePollingManager.markPolled()
        analytics.trackShow(ITEM)
        subscriptionInfo = useCase.getSubscriptionInfo()
        if (subscriptionInfo.currentCloudSpace == null ||
            subscriptionInfo.infoUnitLabelRes == null ||
            subscriptionInfo.subscriptionQuotaLabel == null
        ) {
            mutableEvents.value = CloseActivityAction()
        } else {
            mutableState.value = SubscriptionExpiredSplashModel(
                cloudSpace = subscriptionInfo.currentCloudSpace,
                subscriptionQuotaLabel = subscriptionInfo.subscriptionQuotaLabel,
                infoUnitRes = subscriptionInfo.infoUnitLabelRes
            )
        }
    }

    fun onBuyClick() {
        analytics.trackClick(ITEM)
        // Buying needs both available billing and a matched web tariff; if either is missing, the
        // tap just closes the screen.
        mutableEvents.value = if (billing.isBillingAvailable() && subscriptionInfo.webTariff != null) {
            OpenSubscriptionAction(
                tariffId = subscriptionInfo.webTariff,
                billing = billing
            )
        } else {
            CloseActivityAction()
        }
    }

    fun onCloseClick() {
        analytics.trackClose(ITEM)
        mutableEvents.value = CloseActivityAction()
    }

    companion object {
        private const val ITEM = "subscription_expired"
    }
}
