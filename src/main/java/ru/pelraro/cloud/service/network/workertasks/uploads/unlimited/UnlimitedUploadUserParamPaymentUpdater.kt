/*
 * Updates the unlimited-upload flag after a payment by launching coroutines on appScope with the
 * given dispatcher. When F6() is on and a product id is given, it looks up the web tariff and sets
 * the flag locally if the tariff quota is at least D6(). Separately, unless E6() is -1, it waits
 * that long and then forces a backend refresh through the repository. Each branch calls onUpdate
 * when it finishes, so one call can invoke onUpdate zero, one or two times.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads.unlimited

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class UnlimitedUploadUserParamPaymentUpdater(
    private val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val webBillingRepository: WebBillingRepository,
    private val appScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) {

    fun enqueueUpdate(productId: String?, onUpdate: () -> Unit) {
        CloudLogger.logDebug(TAG) { PAYMENT_OK }
        if (remoteParamsProvider.invoke().F6() && productId != null) {
            appScope.launch(dispatcher) {
                val tariff = webBillingRepository.getWebTariffById(productId).getOrNull()
                val restrictedQuotaSize = remoteParamsProvider.invoke().D6()
                // A failed or empty tariff lookup counts as quota 0. For example, a quota of 1000
                // with D6() at 500 sets the flag, while a missing tariff sets it only if D6() is 0
                // or less.
                if ((tariff?.quota ?: 0L) >= restrictedQuotaSize) {
                    unlimitedUploadUserParamRepository.setUnlimitedUploadUserParam(true)
                }
                onUpdate()
            }
        }
        // Повторный запрос флага с бэка через задержку из удалённой конфигурации (-1 — отключено)
        val delayMs = remoteParamsProvider.invoke().E6()
        if (delayMs == -1L) return
        appScope.launch(dispatcher) {
            delay(delayMs)
            // force = true skips the repository's time limit, so this request goes out even right
            // after another one.
            unlimitedUploadUserParamRepository.updateUnlimitedUploadUserParam(true, "UnlimitedUploadUserParamPaymentUpdater")
            onUpdate()
        }
    }

    private companion object {

        const val PAYMENT_OK = "UNLIMITED_UPLOAD payment OK! Updating user flag"
        const val TAG = "UnlimitedUploadUserParamUpdater"
    }
}
