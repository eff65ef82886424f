package payment.analytics

import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Трекер покупок RuStore: параметры и события успешной оплаты.
 */
object PurchaseTracker {

    // region Internal helpers

    /** Достаёт productId и price из JSON покупки; при ошибке разбора возвращает пустую карту. */
    private fun parseProduct(message: String): Map<String, String> {
        // Stays empty unless the whole object parses, so callers get both keys or neither, never
        // just one.
        val product = mutableMapOf<String, String>()
        try {
            val jsonObject = JSONObject(message)
            // A missing productId becomes "NO_TARIFF" rather than an error; a missing price
            // becomes "0".
            val productId = if (jsonObject.has("productId")) jsonObject.getString("productId") else "NO_TARIFF"
            val price = if (jsonObject.has("price")) jsonObject.getString("price") else "0"
            product["productId"] = productId
            product["price"] = price
        } catch (e: JSONException) {
            // A malformed message is only logged at debug level and the empty map is returned, so
            // the event still goes out without product fields.
            CloudLogger.logDebug("parseMessage") {
                "JSONException: ${e.message}"
            }
        }
        // Empty on a parse failure; callers then get only vendor and source.
        return product
    }

    // endregion

    // region Purchase params

    /** Параметры успешной покупки (rustore). Ключ source: [sourceKey] */
    fun buildPurchaseParams(message: String, sourceKey: String): Map<String, String> =
        parseProduct(message) + mapOf("vendor" to "rustore", "source" to sourceKey)

    // endregion

    //region ThankYouPage Events
    fun String?.isFlagSet(): Boolean {
        // Only the exact string "1" counts as set; null, "true" or "01" all give false.
        return this == "1"
    }

    /**
     * A null receiver counts as not trial; the match is case-sensitive and accepts "trial"
     * anywhere in the string.
     */
    fun String?.isTrialPlan(): Boolean = this?.contains("trial") == true

    // Отправляет событие успешной оплаты (триальной или обычной)
    fun reportPurchaseSuccess(
        eventParams: Map<String, String>,
        isTrial: Boolean
    ) {
        // The trial flag selects one of two separate event names rather than adding a parameter to
        // one event.
        val eventName = if(isTrial){
            "thank_you_page_success_trial_payment_android"
        } else{
            "thank_you_page_success_payment_android"
        }
        reportPacket(
            ReportDsl.namedWithParams(
                eventName,
                eventParams
            )
        )
    }
    //endregion
}
