/*
 * Handles "BoomActionReminder" pushes by showing a promo notification. shouldProcess loads details
 * for one fixed SKU, blocking the calling thread, and caches them in info. It accepts the push
 * only when that list is non-empty. process reads the cache, so it relies on shouldProcess having
 * run first, then builds Info from the push data and the first SKU.
 */
package ru.pelraro.cloud.promo.items.ui.promo_boom

import android.content.Context
import java.io.Serializable
import java.util.Locale

import base.core.common.billing.BillingProvider
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.models.billing.request.AccountBillingDetailsRequest
import ru.pelraro.cloud.service.PushProcessorManager
import ru.pelraro.cloud.service.pushes.BasePushProcessor
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.utils.ErrorLogger

object PromoBoomProcessor : BasePushProcessor() {
    data class Info(
        val action: String?,
        val tag: String?,
        val textRu: String?,
        val textEn: String?,
        val endDate: Long?,
        val skuDetails: CloudSkuDetails
    ) : Serializable {
        /**
         * The case-insensitive match means any Russian locale gets textRu, and every other
         * language gets textEn. Either may be null if the push lacked that key.
         */
        fun getLocalizedText(): String? {
            val locale = Locale.getDefault()
            return if (locale.language.equals("RU", true)) {
                textRu
            } else {
                textEn
            }
        }
    }

    /**
     * Object-wide state shared between shouldProcess and process, overwritten on each
     * shouldProcess call.
     */
    private var info: List<CloudSkuDetails>? = null
    override fun getPushType(): String = "BoomActionReminder"

    override fun shouldProcess(data: Map<String, String>): Boolean {
        val skuList = listOf("promo_boom_trial_3months_64gb_month")
        val request = AccountBillingDetailsRequest(skuList, false, true, true)
        // blockingGet waits for the repository's result before the method returns.
        val response = BillingProvider.billingRepository().loadSkuDetails(request).blockingGet() as List<CloudSkuDetails>?
        info = response
        return !info.isNullOrEmpty()
    }

    override fun process(data: Map<String, String>, ctx: Context) {
        ErrorLogger.log(this, "[PUSH] Boom subscription end")
        // If info is null, no notification is shown and no analytics event is sent.
        info?.let { skuDetails ->
            NotificationHelper.showPromoBoomNotification(
                ctx,
                Info(
                    data["action"],
                    data["tag"],
                    data["ru-text"],
                    data["en-text"],
                    data["end-date"]?.toLong(),
                    skuDetails[0]
                ),
                NotificationHelper.toNotificationId(PushProcessorManager.extractPushId(data))
            )
            Analytics.getInstance().promoBoomPushShown()
        }
    }
}
