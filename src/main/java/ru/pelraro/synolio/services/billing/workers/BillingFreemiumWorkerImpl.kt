/*
 * Runs freemium requests in the background on the injected scope and publishes each outcome to a
 * shared flow. requestFreemium records a method-access event at once, then launches a coroutine
 * that builds the request and calls the network service. On failure it logs, tracks and emits a
 * fallback response with status "fail"; on success it logs, tracks and emits the server's
 * response. Callers get results only by collecting freemiumResponseFlow.
 */
package ru.pelraro.synolio.services.billing.workers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import ru.pelraro.synolio.services.billing.analytics.BillingServiceAnalyticsService
import ru.pelraro.synolio.services.billing.analytics.Event
import ru.pelraro.synolio.services.billing.models.InterfaceMethod
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumRequest
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumResponse
import ru.pelraro.synolio.services.billing.network.BillingNetworkService
import ru.pelraro.synolio.services.billing.utils.BillingLogger

class BillingFreemiumWorkerImpl(
    private val scope: CoroutineScope,
    private val billingNetworkService: BillingNetworkService,
    private val logger: BillingLogger,
    private val analyticsService: BillingServiceAnalyticsService,
) : BillingFreemiumWorker {

    /**
     * No replay or buffer is set, so a response emitted while nobody collects is dropped, and late
     * collectors never see earlier ones.
     */
    override val freemiumResponseFlow: MutableSharedFlow<BillingFreemiumResponse> = MutableSharedFlow()

    override fun requestFreemium(accessSource: String, productId: String, action: String) {
        analyticsService.track(Event.MethodAccess(InterfaceMethod.Workers.BillingFreemium.RequestFreemium(accessSource)))
        // Returns at once, and concurrent calls may emit in a different order than they were made.
        scope.launch {
            val result = runCatching {
                val request = BillingFreemiumRequest(productId, action)
                billingNetworkService.requestBillingFreemium(request)
            }
            result.onFailure { error ->
                val errorString = error.message
                logger.logError("[🧢][requestFreemium] exception in request: $errorString")
                analyticsService.track(Event.Workers.BillingFreemium.RequestFreemiumFailed(accessSource, errorString))
                // Emitting on failure too means every request that finishes produces one value on
                // the flow.
                freemiumResponseFlow.emit(BillingFreemiumResponse("fail", ""))
            }
            if (result.isSuccess) {
                val response = result.getOrThrow()
                logger.logInfo("[🧢][requestFreemium] requested successfully: $response")
                analyticsService.track(Event.Workers.BillingFreemium.RequestFreemiumSuccess(accessSource))
                freemiumResponseFlow.emit(response)
            }
        }
    }
}
