/*
 * Decides whether an analytics event name may be reported, using filtering settings that arrive
 * with remote parameters. The constructor starts a collector in the given scope, which defaults to
 * the IO dispatcher. For each parameter update, the collector stores the enabled flag, a set of
 * exact blocked names and a set of blocked patterns in state flows, and both sets are parsed from
 * JSON. isEventAllowed reads only the current flow values, so until the first update arrives
 * filtering is off and every event passes. getOrCreate hands out one shared instance.
 */
package ru.pelraro.cloud.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger
import java.io.IOException

class AnalyticsEventsFilteringManager(scope: CoroutineScope = CoroutineScope((Dispatchers.IO))) {
    @Serializable
    sealed interface BlacklistPattern {
        fun matches(data: String): Boolean

        @Serializable
        @SerialName("regexp")
        class RegexPattern(
            @Serializable(with = RegexSerializer::class)
            @SerialName("pattern") private val pattern: Regex
        ) : BlacklistPattern {
            /**
             * The whole name must match, not a substring: "btn" does not block "btn_click", but
             * "btn.*" does.
             */
            override fun matches(data: String) = pattern.matches(data)
        }

        @Serializable
        @SerialName("starts_with")
        class StartsWithPattern(
            @SerialName("pattern") private val pattern: String
        ) : BlacklistPattern {
            override fun matches(data: String) = data.startsWith(pattern)
        }
    }

    /**
     * The Json instance is built on the first parse, which happens inside the collector.
     */
    private val jsonLazy = lazy(::createJson)
    private val json by jsonLazy

    val enabledFlow = MutableStateFlow(false)
    val blacklistItemsFlow = MutableStateFlow(emptySet<String>())
    val blacklistPatternsFlow = MutableStateFlow(emptySet<BlacklistPattern>())

    init {
        // Each update replaces all three values, and tryEmit on a MutableStateFlow always
        // succeeds.
        RemoteParams.provider().subscribe().onEach { params ->
            enabledFlow.tryEmit(params.isAnalyticsFilteringEnabled())
            blacklistItemsFlow.tryEmit(params.analyticsBlacklistItems().parseBlacklistItems())
            blacklistPatternsFlow.tryEmit(params.analyticsBlacklistPatterns().parseBlacklistPatterns())
        }.launchIn(scope)
    }

    private fun String.parseBlacklistItems(): Set<String> {
        // Expects a JSON array of strings such as ["open","close"], and duplicates collapse into
        // one entry. On failure the error is logged and an empty set replaces the previous one.
        return runCatching { json.decodeFromString(SetSerializer(String.serializer()), this) }
            .onFailure { cause ->
                CloudLogger.cLogE(cause ?: IOException("Cannot parse analytics blacklist items. Content: $this")) {
                    blacklistItemsErrorMessage()
                }
            }
            .getOrNull() ?: emptySet()
    }

    private fun String.parseBlacklistPatterns(): Set<BlacklistPattern> {
        return runCatching {
            // One malformed element, such as an invalid regex, fails the whole decode, so every
            // pattern is dropped.
            json.decodeFromString(SetSerializer(BlacklistPattern.serializer()), this)
        }.onFailure { cause ->
            CloudLogger.cLogE(cause ?: IOException("Cannot parse analytics blacklist patterns. Content: $this")) {
                blacklistPatternsErrorMessage()
            }
        }.getOrNull() ?: emptySet()
    }

    /**
     * When filtering is disabled nothing is blocked. Otherwise an exact name match is checked
     * first, then patterns in set order, and the first match decides.
     */
    private fun isEventBlocked(event: String): Boolean {
        if (!enabledFlow.value) return false
        if (event in blacklistItemsFlow.value) return true
        blacklistPatternsFlow.value.forEach { pattern ->
            if (pattern.matches(event)) return true
        }
        return false
    }

    fun isEventAllowed(eventName: String): Boolean {
        val allowed = !isEventBlocked(eventName)
        // Logs text such as "click: false" for a blocked event.
        CloudLogger.logDebug("isEventAllowed") { describeEvent(eventName, allowed) }
        return allowed
    }

    companion object {
        @Volatile
        private var _instance: AnalyticsEventsFilteringManager? = null

        /**
         * Double-checked locking under the class lock. The scope is used only by the call that
         * creates the instance, and later calls ignore it.
         */
        fun getOrCreate(scope: CoroutineScope? = null): AnalyticsEventsFilteringManager {
            if (_instance == null) {
                synchronized(AnalyticsEventsFilteringManager::class.java) {
                    if (_instance == null) {
                        _instance = if (scope != null) {
                            AnalyticsEventsFilteringManager(scope)
                        } else {
                            AnalyticsEventsFilteringManager()
                        }
                    }
                }
            }
            return _instance!!
        }

        private fun createJson(): Json = Json { configureJson() }

        private fun JsonBuilder.configureJson() {
            isLenient = true
            // Lenient mode accepts unquoted strings, and unknown keys in pattern objects are
            // skipped rather than failing the decode.
            ignoreUnknownKeys = true
        }

        private fun blacklistItemsErrorMessage(): String {
            return "Error while parsing analytics blacklist items"
        }

        private fun blacklistPatternsErrorMessage(): String {
            return "Error while parsing analytics blacklist patterns"
        }

        private fun describeEvent(eventName: String, allowed: Boolean) = "$eventName: $allowed"
    }

    private object RegexSerializer : KSerializer<Regex> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Regex", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: Regex) = Unit

        /**
         * The string is compiled with default options, and a bad expression throws here during
         * decoding.
         */
        override fun deserialize(decoder: Decoder): Regex = Regex(decoder.decodeString())
    }
}
