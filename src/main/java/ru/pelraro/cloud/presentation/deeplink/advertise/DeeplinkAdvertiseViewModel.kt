/*
 * Decides whether a deep-link advertising banner may show and what state it is in, from two
 * inputs: the ad network's load result and a tariff price lookup. The banner listener reports load
 * results through setLoadState, while loadTariffs gets a price from either the web billing
 * repository or the store plans and reports it through setTariffState. Both setters recompute a
 * single BannerBlockState and publish it on bannerState. updateBillingInfo refreshes billing info
 * first and loads tariffs only when canShowAds passes. The previously published state is kept so
 * callers can detect when the banner becomes visible or hidden.
 */
package ru.pelraro.cloud.presentation.deeplink.advertise

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import autoupload.AutoUploadChecker
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams as AppRemoteConfig
import ru.pelraro.cloud.analytics.AnalyticsEvents
import ru.pelraro.cloud.billing.domains.product.PlansContainerMetaInfo
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.billing.interactor.StorePlansInteractor
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository
import ru.pelraro.cloud.billing.utils.CurrencyCodes
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import appearance.PlanViewBinder
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.LoadState
import ru.pelraro.cloud.utils.CurrencyFormatter
import logging.Logger

class DeeplinkAdvertiseViewModel(
    application: Application,
    private val plansInteractor: StorePlansInteractor,
    private val preferences: CloudSettings,
    private val billingInfoRepository: BillingInfoRepository,
    private val webBillingRepository: WebBillingRepository
) : AndroidViewModel(application) {
    /**
     * Read once at construction and later used as the web tariff id in loadTariffs.
     */
    private val abTestGroup: String = AppRemoteConfig.getInstance().getAbTestGroup()

    /**
     * Ad network callbacks; only load success and load failure change state, and the other
     * callbacks are ignored.
     */
    val bannerListener = object : BannerListener {
        override fun onBannerAdLoaded() {
            setLoadState(LoadState.Success(Unit))
        }

        override fun onBannerAdLeftApplication() {}
        override fun onBannerAdScreenPresented() {}
        override fun onBannerAdScreenDismissed() {}
        override fun onBannerAdClicked() {}
        override fun onBannerAdLoadFailed(error: IronSourceError) {
            setLoadState(LoadState.Error())
            "onBannerAdLoadFailed ${error.errorMessage}"
        }
    }

    private val mutableBannerState = MutableLiveData<BannerBlockState>()
    val bannerState: LiveData<BannerBlockState> = mutableBannerState

    /**
     * The two inputs start as Loading and Idle, so the banner reads Loading until both resolve.
     */
    private var loadState: LoadState<Unit> = LoadState.Loading()
    private var tariffState: TariffState = TariffState.Idle
    /**
     * State published before the latest update, compared by the isBannerBecoming checks.
     */
    private var lastBannerState: BannerBlockState = BannerBlockState.Initial

    private fun getCurrentAbGroup(): String {
        return AppRemoteConfig.getInstance().getCurrentAbGroup()
    }

    private fun isAdvertiseEnabled(): Boolean {
        return getCurrentAbGroup() == "b"
    }

    fun sendAnalyticsEvent(eventName: String) {
        AnalyticsEvents.sendEvent(eventName)
    }

    fun setLoadState(value: LoadState<Unit>) {
        loadState = value
        updateBannerBlockState()
    }

    private fun setTariffState(value: TariffState) {
        tariffState = value
        updateBannerBlockState()
    }

    /**
     * The load state is checked first: loading or error decides on its own, and the tariff chooses
     * only after a successful load, e.g. Success plus Price(p) gives Shown(p), and Success plus
     * Failed gives Disabled.
     */
    private fun updateBannerBlockState() {
        val bannerBlockState = when (loadState) {
            is LoadState.Loading -> BannerBlockState.Loading
            is LoadState.Error -> BannerBlockState.Failed
            is LoadState.Success -> when (val tariffStateValue = tariffState) {
                TariffState.Idle -> BannerBlockState.Loading
                is TariffState.Price -> BannerBlockState.Shown(tariffStateValue.price)
                TariffState.NoStoreProducts -> BannerBlockState.Unavailable
                TariffState.NotAvailable -> BannerBlockState.Hidden
                TariffState.Failed -> BannerBlockState.Disabled
            }
        }
        // Capture the old value before overwriting it; a LiveData that was never set counts as
        // Initial.
        lastBannerState = mutableBannerState.value ?: BannerBlockState.Initial
        mutableBannerState.value = bannerBlockState
    }

    fun updateBillingInfo() {
        viewModelScope.launch {
            try {
                // getOrThrow turns a failed result into an exception, so tariffs are skipped and
                // the error is only logged.
                withContext(Dispatchers.IO) { billingInfoRepository.getBillingInfo().getOrThrow() }
                if (canShowAds()) {
                    loadTariffs()
                } else {
                    // Set directly, so lastBannerState is not updated on this path.
                    mutableBannerState.value = BannerBlockState.Idle
                }
            } catch (e: Exception) {
                Logger.logError("updateBillingInfo", e)
            }
        }
    }

    /**
     * True only for free accounts with no subscription and no ad opt-out that are in AB group "b";
     * the group is sent to analytics on every call that reaches this branch.
     */
    fun canShowAds(): Boolean =
        if (!preferences.isPaidAccount() && !preferences.hasActiveSubscription() && !preferences.isAdvertiseDisabled()) {
            AnalyticsEvents.trackAbGroup("banner", getCurrentAbGroup())

            isAdvertiseEnabled().also {
                "The user meets the conditions for displaying ads and advertiseEnable: $it"
            }
        } else {
            false
        }

    /**
     * E.g. previous Hidden and new Shown gives true; previous Loading and new Shown gives false.
     */
    fun isBannerBecomingVisible(bannerBlockState: BannerBlockState): Boolean =
        (lastBannerState == BannerBlockState.Hidden || lastBannerState == BannerBlockState.Unavailable) &&
                bannerBlockState is BannerBlockState.Shown

    /**
     * Only the step from Hidden to Unavailable counts.
     */
    fun isBannerBecomingHidden(bannerBlockState: BannerBlockState): Boolean =
        lastBannerState == BannerBlockState.Hidden &&
                bannerBlockState == BannerBlockState.Unavailable

    /**
     * Chooses the tariff state in one of three ways: billing off gives NotAvailable, the
     * auto-upload check selects the web tariff, and otherwise the store plans are used; any
     * exception becomes Failed.
     */
    fun loadTariffs() {
        viewModelScope.launch {
            val newTariffState = try {
                if (!preferences.isBillingAvailable()) TariffState.NotAvailable
                else if (AutoUploadChecker.isEnabled()) {
                    // A missing web tariff makes requireNotNull throw, which ends in
                    // TariffState.Failed.
                    val product = requireNotNull(webBillingRepository.getWebTariffById(abTestGroup).getOrNull())
                    // The discount price is used when present and is formatted as rubles.
                    val productId = product.discountPrice ?: product.price
                    TariffState.Price(
                        CurrencyFormatter.formatCurrencyAmount(
                            getApplication(),
                            productId.toLong(),
                            CurrencyCodes.RUB.name,
                            false
                        ).toString()
                    )
                } else {
                    val plansContainer = withContext(Dispatchers.IO) {
                        plansInteractor.getPlansOrThrow("billing_advertise")
                    }

                    // A lack of store products is its own state and maps to Unavailable rather
                    // than Failed.
                    if (plansContainer.metaInfo == PlansContainerMetaInfo.NO_STORE_PRODUCTS) {
                        TariffState.NoStoreProducts
                    } else {
                        val plan = plansContainer.plans.find {
                            // Only the monthly product of the 64 GB plan is priced; if it is
                            // absent, the state becomes Failed.
                            it.localPlanInfo.planSizeGB == 64L
                        }
                        val product = requireNotNull(plan?.getProduct(ProductPeriod.MONTHLY))
                        val price = CurrencyFormatter.applyRubleTypefaceToString(
                            getApplication(),
                            PlanViewBinder.buildPriceText(product).toString()
                        ).toString()
                        TariffState.Price(price)
                    }
                }
            } catch (e: Exception) {
                TariffState.Failed
            }
            // Runs after the try, so every outcome reaches the banner state.
            setTariffState(newTariffState)
        }
    }
}
