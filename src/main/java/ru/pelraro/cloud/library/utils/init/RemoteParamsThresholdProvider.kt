/*
 * Resolves a threshold in milliseconds for a tag from two remote-param suppliers: a JSON array of
 * tag and threshold objects, and a fallback value. Each supplier is read lazily on first need, and
 * its result is then cached for the provider's lifetime, so later remote changes are not picked
 * up. Parsing accepts lenient syntax and ignores unknown keys.
 */
package ru.pelraro.cloud.library.utils.init

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Threshold provider, based on JSON structure, retrieved from Remote Params
 */
class RemoteParamsThresholdProvider(
    private val remoteParamsTooLongThresholdMapMsProvider: () -> String,
    private val remoteParamsTooLongThresholdMsProvider: () -> Long,
) : ThresholdProvider {
    private val json = Json {
        configureJson(this)
    }

    private val thresholdMap: Map<String, Long> by lazy {
        parseThresholdMap()
    }
    /**
     * The fallback is read only when a lookup misses the map.
     */
    private val defaultThresholdMs: Long by lazy {
        loadDefaultThresholdMs()
    }

    private fun loadDefaultThresholdMs(): Long =
        remoteParamsTooLongThresholdMsProvider.invoke()

    private fun configureJson(builder: JsonBuilder) {
        builder.apply {
            isLenient = true
            explicitNulls = false
            ignoreUnknownKeys = true
        }
    }

    /**
     * @return tag > threshold ms map
     *
     * if tag has been met twice in string, latest value is used
     */
    private fun parseThresholdMap(): Map<String, Long> {
        val remoteParamGrouped = json
            .decodeFromString<List<TagThresholdMs>>(
                ListSerializer(TagThresholdMs.serializer()),
                remoteParamsTooLongThresholdMapMsProvider.invoke()
            )
            .groupBy(TagThresholdMs::tag)
        // Only the last entry per tag is kept; for example,
        // [{"tag":"a","threshold_ms":5},{"tag":"a","threshold_ms":9}] gives a -> 9.
        val remoteParamMap = remoteParamGrouped
            .mapValues { it.value.last().thresholdMs }
        return remoteParamMap
    }

    override fun get(tag: String?): Long {
        // A null or unknown tag falls back to the default, but the map is parsed first, so
        // malformed JSON throws here even when the default would suffice.
        val tagThresholdMs = thresholdMap[tag]
        return tagThresholdMs ?: defaultThresholdMs
    }

    @Serializable
    data class TagThresholdMs(
        val tag: String,
        @SerialName("threshold_ms") val thresholdMs: Long,
    )
}
