/*
 * Decodes billing configuration JSON into a BillingRepository and uses a default DTO whenever
 * decoding fails.
 */
package app.billing.config

import app.billing.model.BillingRepository
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class BillingConfigParser {

    private val json: Json = Json { configureJson() }

    fun parseConfig(configJson: String): BillingRepository {
        // Any decoding exception, such as malformed JSON, yields the DTO defaults, including
        // enabled false.
        return runCatching {
            json.decodeFromString<BillingSdkIntegrationConfigDto>(configJson)
        }.getOrElse {
            BillingSdkIntegrationConfigDto()
        }.toSdkConfig()
    }

    private fun JsonBuilder.configureJson() {
        // Extra JSON keys are skipped instead of failing, so they do not trigger the fallback.
        ignoreUnknownKeys = true
    }
}
