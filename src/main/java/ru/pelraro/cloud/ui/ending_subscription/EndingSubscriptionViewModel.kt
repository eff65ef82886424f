/*
 * Loads one web tariff by id from the billing repository inside the view model scope and exposes
 * the result as LiveData for the banner.
 */
package ru.pelraro.cloud.ui.ending_subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.utils.ErrorReporter
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import ru.pelraro.cloud.billing.webview.data.models.WebProduct

class EndingSubscriptionViewModel(private val webBillingRepository: WebBillingRepository) : ViewModel() {
    private val _productLiveData = MutableLiveData<WebProduct>()
    fun getProductInfo(): LiveData<WebProduct> = _productLiveData

    fun getWebProductInfo(tariffId: String) {
        viewModelScope.launch {
            try {
                // getOrThrow turns a failed result into an exception that is only reported, so the
                // LiveData keeps no value and observers get nothing.
                _productLiveData.value = webBillingRepository.getWebTariffById(
                    tariffId
                ).getOrThrow()
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }
}
