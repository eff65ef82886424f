/*
 * Turns an intent-creation reply into a CreateIntentBody, accepting code either as a bare value
 * next to product_id or as an object holding both. A missing status aborts parsing. A missing
 * product is only logged. A code that cannot be parsed falls back to IntentCode.NONE.
 */
package ru.pelraro.cloud.billing.data.api.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import lib.cloud.billing.core.parser.EnumParser
import lib.cloud.billing.core.utils.log.BillingLogger
import ru.pelraro.cloud.billing.domains.buy.CreateIntentBody
import ru.pelraro.cloud.billing.domains.buy.IntentCode
import ru.pelraro.cloud.billing.domains.buy.IntentStatus
import java.lang.reflect.Type

internal class CreateIntentBodyDeserializer : JsonDeserializer<CreateIntentBody> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CreateIntentBody {
        // Null input is rejected here, and asJsonObject also throws when the element is not a JSON
        // object.
        val create = json ?: throw JsonParseException("json == null")
        val obj = create.asJsonObject
        val status =
            EnumParser.parse<IntentStatus>(IntentStatus.values(), obj?.getAsJsonPrimitive("status")?.asString)
        if (status == null) {
            throw JsonParseException("status == null")
        }
        // An absent or JSON-null code matches neither branch below, so both code and product stay
        // null.
        val codeElement = obj.get("code")

        var product: String? = null

        // "code" is either a plain value or an object holding both the code and the product id
        val code: String? = if (codeElement?.isJsonPrimitive == true) {
            product = parseProductId(obj)
            codeElement.asString
        } else if (codeElement?.isJsonObject == true) {
            val objCode = codeElement.asJsonObject
            // Example: {"code":{"code":"X","product_id":"p1"}} gives product p1 and code X, and
            // any top-level product_id is ignored in this case.
            product = parseProductId(codeElement.asJsonObject)
            objCode?.getAsJsonPrimitive("code")?.asString
        } else {
            null
        }

        // A missing product does not fail parsing; the body is still built with a null sku.
        if (product.isNullOrEmpty()) {
            BillingLogger.log("[Billing] Sku is null")
        }

        return try {
            CreateIntentBody(
                product,
                status,
                EnumParser.parse<IntentCode>(
                    IntentCode.values(),
                    code,
                    IntentCode.NONE
                )
            )
        } catch (e: Exception) {
            // Any failure while parsing the code keeps product and status and substitutes NONE
            // rather than rejecting the whole reply.
            BillingLogger.log(e)
            CreateIntentBody(
                product,
                status,
                IntentCode.NONE
            )
        }
    }

    private fun parseProductId(jsonObject: JsonObject) =
        jsonObject.getAsJsonPrimitive("product_id")?.asString
}
