/*
 * Reads the provider's JSON and returns null if there is none. Otherwise it returns
 * JsonMerger.copyOf of it, passed through DottedKeyNester with the excluded keys when
 * useJsonTransofrmer is set.
 */
package ru.pelraro.omicron.usecase

import json.util.DottedKeyNester
import json.util.JsonMerger
import org.json.JSONObject
import ru.pelraro.omicron.JsonConvertible

/**
 * This use case is used to get configuration from configurationProvider and optionally apply Json transformers
 */
class TransformedConfigurationUseCase(
    private val configurationProvider: JsonConvertible,
    private val useJsonTransofrmer: Boolean = true,
    private val jsonTransformerExcludedKeys: Collection<String> = emptyList()
) : LoadConfigurationUseCase {

    override fun invoke(): JSONObject? {
        val configuration = configurationProvider.asJson() ?: return null
        return if (useJsonTransofrmer) {
            DottedKeyNester.nestDottedKeys(JsonMerger.copyOf(configuration), jsonTransformerExcludedKeys)
        } else {
            JsonMerger.copyOf(configuration)
        }
    }
}
