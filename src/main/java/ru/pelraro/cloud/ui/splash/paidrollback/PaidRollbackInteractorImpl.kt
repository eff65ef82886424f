/*
 * Loads the tariff named by a remote parameter from the web billing repository. If the load
 * succeeds, it works out the discount percent and an expiry time. It then saves the offer to
 * preferences as an expiry time, an enabled flag, a reset show time and the offer serialized as
 * JSON, and reports a success event. If the load fails, it reports an error event with the
 * exception class name and logs the exception. The returned Boolean is whether the load succeeded.
 */
package ru.pelraro.cloud.ui.splash.paidrollback

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.reporting.EventReporter
import ru.pelraro.cloud.reporting.packets.EventPacket
import ru.pelraro.cloud.utils.FileSizeFormatter
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.logger.Logger2

class PaidRollbackInteractorImpl(
    private val context: Context,
    private val preferences: Preferences,
    private val webBillingRepository: WebBillingRepository
) : PaidRollbackInteractor {

    /**
     * Runs on the IO dispatcher; the added SupervisorJob becomes the Job of the block's context.
     */
    override suspend fun setupPaidRollback(): Boolean = withContext(Dispatchers.IO + SupervisorJob()) {
        val campaignId = RemoteParams.getInstance().getPaidRollbackTariffId()
        val result = webBillingRepository.getWebTariffById(campaignId)

        if (result.isSuccess) {
            val webProduct = result.getOrThrow()

            val discountPrice = webProduct.discountPrice ?: 0
            val fullPrice = webProduct.price
            // Percent is computed in Double and rounded half to even, e.g. 149 of 299 gives 49.83,
            // so 50; a missing discount price gives 0.
            val discountPercent = Math.rint(discountPrice * 100.0 / fullPrice).toInt()
            val currentTimeInMillis = System.currentTimeMillis()
            // The remote duration is in hours, e.g. 24 gives 86,400,000 ms, added to the current
            // time to get the expiry.
            val offerDuration = TimeUnit.HOURS.toMillis(RemoteParams.getInstance().getPaidRollbackOfferDurationHours())

            val data = PaidRollbackData(
                tariffId = webProduct.productId,
                // formatted size value of the tariff, as a whole number
                tariffSize = FileSizeFormatter.formatSize(context.resources, webProduct.quota, 3).value.toInt(),
                fullPrice = webProduct.price,
                discountPrice = discountPrice,
                discountPercent = discountPercent
            )

            preferences.setPaidRollbackExpireTime(
                currentTimeInMillis + offerDuration
            )
            preferences.setPaidRollbackEnabled(true)
            // Show time is reset to 0 each time a new offer is saved.
            preferences.setPaidRollbackShowTime(0)
            // Saved with the generated serializer, so readers must decode it with
            // PaidRollbackData.serializer().
            preferences.setPaidRollbackData(Json.encodeToString(PaidRollbackData.serializer(), data))
            EventReporter.report(EventPacket.create(EVENT_CONDITION_SUCCESS))
        }

        // Non-null only on failure, so on success nothing here runs.
        result.exceptionOrNull()?.let {
            EventReporter.report(
                EventPacket.createWithParams(
                    EVENT_CONDITION_ERROR,
                    params = mapOf(PARAM_ERROR_NAME to it.javaClass.simpleName)
                )
            )
            Logger2.exception("PaidRollbackInteractor: failed to load paid rollback tariff", it)
        }

        result.isSuccess
    }

    companion object {
        private const val EVENT_CONDITION_SUCCESS = "paid_rollback_condition_success"
        private const val EVENT_CONDITION_ERROR = "paid_rollback_condition_error"

        private const val PARAM_ERROR_NAME = "error_name"
    }
}
