/*
 * Turns a raw config string into ChargebackConfig using a lenient Json instance.
 */
package app.chargeback.config

import app.chargeback.domain.ChargebackConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import javax.inject.Inject

internal class ChargebackConfigParser @Inject constructor() {
    private val json = Json { configureJson(this) }

    // Falls back to the default config when the JSON can't be parsed.
    fun parseConfig(configJson: String): ChargebackConfig {
        // Any decode failure, such as malformed JSON or a wrong value type, yields
        // ChargebackConfigDto(), giving both flags false and empty thresholds.
        return runCatching { json.decodeFromString<ChargebackConfigDto>(configJson) }
            .getOrDefault(ChargebackConfigDto())
            .toDomain()
    }

    private fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
