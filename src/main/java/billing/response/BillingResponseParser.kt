package billing.response

import billing.model.BillingInfo
import app.billing.subscription.SubscriptionInfo
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics

/**
 * Parses JSON responses for billing information
 *
 * This class handles parsing of billing-related JSON responses from the backend.
 * Subscription info is decoded from the whole response, while B2B flags and the
 * billing bitmask are read from its "body" field.
 *
 * @property analytics Analytics instance for tracking parsing errors
 */
class BillingResponseParser(private val analytics: SaasBillingTechAnalytics) {

    /**
     * Lazy-initialized JSON parser configured for lenient parsing
     */
    private val jsonParser: Json by lazy { createJson() }

    /**
     * Parses billing information from a JSON string
     *
     * Decodes the whole string as SubscriptionInfo.
     *
     * @param jsonString The JSON string to parse
     * @return SubscriptionInfo object or null if the string is blank or parsing fails
     */
    fun parseBillingInfo(jsonString: String): SubscriptionInfo? {
        // A blank string skips decoding and yields null without reporting to analytics.
        return try {
            if (jsonString.isNotBlank()) {
                getJson().decodeFromString<SubscriptionInfo>(jsonString)
            } else null
        } catch (e: SerializationException) {
            // Any decode failure of the whole response is reported and turned into null, so
            // parseResponse still builds a result.
            analytics.reportWrongB2bFlags()
            null
        }
    }

    /**
     * Parses a JSON string into a JsonElement
     *
     * @param jsonString The JSON string to parse
     * @return JsonElement or null if parsing fails
     */
    fun parseJson(jsonString: String): JsonElement? {
        return try {
            // Only IllegalArgumentException is caught; SerializationException is a subclass of it,
            // so malformed JSON returns null here.
            getJson().decodeFromString<JsonElement>(jsonString)
        } catch (e: IllegalArgumentException) {
            analytics.reportWrongB2bFlagsJson()
            null
        }
    }

    /**
     * Parses a complete billing response including all components
     *
     * @param response The full billing response string
     * @return BillingInfo object containing subscription info, B2B flags, and bitmask
     */
    fun parseResponse(response: String): BillingInfo {
        // Each part is parsed independently from the same string, so a failure in one part does
        // not prevent the others; the response is decoded up to three times.
        return BillingInfo(
            parseBillingInfo(response),
            parseB2bFlags(response),
            parseBillingBitmask(response),
        )
    }

    /**
     * Extracts B2B flags from the response
     *
     * @param response The billing response string
     * @return JsonObject containing B2B flags or null if not found
     */
    private fun parseB2bFlags(response: String): JsonObject? {
        return try {
            // A missing "body" or "b2b_flags" yields null without a report; a non-object value,
            // such as an array, throws IllegalArgumentException and is reported.
            getJson().decodeFromString<JsonElement>(response)
                .jsonObject["body"]
                ?.jsonObject
                ?.get("b2b_flags")
                ?.jsonObject
        } catch (e: IllegalArgumentException) {
            analytics.reportNoB2bFlags()
            null
        }
    }

    /**
     * Extracts billing bitmask from the response
     *
     * @param response The billing response string
     * @return Long value of billing bitmask or 0 if not found or invalid
     */
    private fun parseBillingBitmask(response: String): Long {
        // Unlike the other parsers, this decode is not wrapped, so malformed JSON or a non-object
        // root propagates as an exception out of parseResponse.
        val bitmaskElement = getJson().decodeFromString<JsonElement>(response)
            .jsonObject["body"]
            ?.jsonObject
            ?.get("billing_bitmask")
        // A quoted string such as "12" and a bare number 12 both give content "12"; a JSON null
        // gives content "null", which then fails toLong.
        val jsonBitmask = bitmaskElement
            ?.jsonPrimitive
            ?.content

        // Content that is not a valid Long, for example "abc" or a value past Long.MAX_VALUE, is
        // reported with the raw text and becomes 0.
        return jsonBitmask?.run {
            try {
                toLong()
            } catch (e: NumberFormatException) {
                analytics.reportWrongBitmaskContent(this)
                0L
            }
        } ?: 0L.also {
            analytics.reportNullBitmask(bitmaskElement.toString())
        }
    }

    /**
     * Gets or creates the JSON parser instance
     *
     * @return Configured Json parser
     */
    private fun getJson() = jsonParser

    /**
     * Creates a configured JSON parser with lenient settings
     *
     * @return Configured Json parser
     */
    private fun createJson() = Json {
        // Built once on first use through the lazy property and reused by every parse call.
        configureJson(this)
    }

    /**
     * Configures the JSON parser with default settings
     *
     * @param builder JsonBuilder to configure
     */
    private fun configureJson(builder: JsonBuilder) {
        builder.run {
            // Parse in lenient mode
            isLenient = true
            // Ignore unknown keys
            ignoreUnknownKeys = true
        }
    }
}
