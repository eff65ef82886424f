/*
 * Rebuilds the recap configuration on each read of snapshot by decoding a JSON string from remote
 * params. It falls back to a default RecapConfig when the params, the string or the parse is
 * missing or fails.
 */
package elvazo

import app.accounts3.Stateful
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import recap.RecapConfig
import recap2.RecapConfigDto
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

class RemoteParamsConfigSource @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
) : Stateful {

    /**
     * The Json instance is built on first decode and reused; unknown keys are ignored so extra
     * remote fields don't break decoding.
     */
    private val jsonLazy = lazy { createJson() }
    private val json: Json
        get() = jsonLazy.value

    private fun createJson(): Json = Json {
        configureJson()
    }

    private fun JsonBuilder.configureJson() {
        ignoreUnknownKeys = true
    }

    override val snapshot: RecapConfig get() {
        val config = remoteParamsProvider.getOrNull()
            ?.getRecapConfigJson()
            ?.let { kv ->
                runCatching {
                    json.decodeFromString<RecapConfigDto>(kv).toDomain()
                }.getOrNull()
            }
        return config ?: RecapConfig()
    }
}
