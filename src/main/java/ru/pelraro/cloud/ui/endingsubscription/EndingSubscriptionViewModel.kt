/*
 * Supplies the data for the ending-subscription banner. Its init reports a show event once for
 * each view-model instance. The tariff id comes from EndingSubscriptionHelper, and the product for
 * that id is loaded through WebBillingRepository into LiveData. Click and close events are
 * reported under the same alert name.
 */
package ru.pelraro.cloud.ui.endingsubscription

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.analytics.SplashScreenAnalytics
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import vk.team.cloud.logger.facade.CloudLogger

@HiltViewModel
class EndingSubscriptionViewModel @Inject constructor(
    private val webBillingRepository: WebBillingRepository,
    private val analytics: SplashScreenAnalytics
) : ViewModel() {

    /**
     * This stays empty until a load succeeds, so observers get nothing while loading or after a
     * failure.
     */
    private val productData: MutableLiveData<WebProduct> = MutableLiveData()

    init {
        analytics.trackShow("ending_subscription_alert")
    }

    val product: LiveData<WebProduct>
        get() = productData

    fun getCurrentTariffId() = EndingSubscriptionHelper.getEndingTitle()

    fun getWebProductInfo(tariffId: String) {
        // viewModelScope uses the main dispatcher, so setting value here is allowed.
        viewModelScope.launch {
            webBillingRepository.getWebTariffById(tariffId)
                .onSuccess { productData.value = it }
                .onFailure {
                    // A failure is only logged, and an earlier loaded product stays in place.
                    CloudLogger.cLogD { it.toString() }
                }
        }
    }

    fun trackAlertShown() {
        analytics.trackClick("ending_subscription_alert")
    }

    fun trackAlertClosed() {
        analytics.trackClose("ending_subscription_alert")
    }
}
