/*
 * Loads the single price offer for the screen that turns off ads, either a web tariff or a monthly
 * store product, and exposes it as Resource state flows. The UI calls loadPlan, which picks the
 * web or store path from the web billing flag. Both loaders share one job slot, so a new load
 * cancels the one still running. Analytics events are tagged with the screen's source argument.
 */
package ru.pelraro.cloud.advertise.disableadscreen

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams as AppRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.pelraro.cloud.analytics.Analytics4
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.billing.interactor.StorePlansInteractor
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.library.extensions.Resource
import javax.inject.Inject

class DisableAdViewModel @Inject constructor(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val plansInteractor: StorePlansInteractor,
    private val webBillingRepository: WebBillingRepository
) : AndroidViewModel(application) {

    /**
     * Read once when the view model is built; loadWebPlan asks the repository for this tariff.
     */
    val planId = AppRemoteConfig.getInstance().webPlanId

    /**
     * Falls back to "none" when the screen was opened without a source argument.
     */
    private val source = savedStateHandle.get<String>("source") ?: "none"

    private val _mobilePlan = MutableStateFlow<Resource<Product>>(Resource.Loading())
    val mobilePlan = _mobilePlan.asStateFlow()

    private val _webPlan = MutableStateFlow<Resource<WebProduct>>(Resource.Loading())
    val webPlan = _webPlan.asStateFlow()

    /**
     * Shared by both loaders, so at most one plan request runs at a time.
     */
    private var currentJob: Job? = null

    private fun loadMobilePlan() {
        currentJob?.cancel()
        currentJob = viewModelScope.launch {
            try {
                _mobilePlan.value = Resource.Loading()
                // The plan list is fetched on the IO dispatcher.
                val container = withContext(Dispatchers.IO) { plansInteractor.getPlansOrThrow("billing_fragment_over_quota") }
                // The last plan whose size is 64 provides the monthly product
                val plan = container.plans.lastOrNull { it.localPlanInfo.planSizeGB == 64L }?.getProduct(ProductPeriod.MONTHLY)!!
                _mobilePlan.value = Resource.Success(plan)
            } catch (e: Exception) {
                // Any failure becomes Error with the exception's message, which may be null. This
                // includes the !! above when no 64 GB plan or monthly product exists.
                _mobilePlan.value = Resource.Error(e.message)
            }
        }
    }

    private fun loadWebPlan() {
        currentJob?.cancel()
        currentJob = viewModelScope.launch {
            try {
                // When the result holds no tariff, the flow keeps its previous value, Loading on
                // first call.
                webBillingRepository.getWebTariffById(planId).getOrNull()?.let { webPlan ->
                    _webPlan.value = Resource.Success(webPlan)
                }
            } catch (e: Exception) {
                _webPlan.value = Resource.Error(e.message)
            }
        }
    }

    fun loadPlan() =
        if (webBillingRepository.isWebBillingEnabled())
            loadWebPlan()
        else
            loadMobilePlan()

    fun trackEvent(
        eventName: String,
        map: Map<String, String>? = null
    ) = Analytics4.AnalyticsEvents.sendEvent(eventName, source, "without_ads", map)
}
