package app.config4

import kotlinx.coroutines.flow.Flow

import ru.pelraro.synolio.runtime.config.PreloadConfig

interface RemoteParamsAccessor {
    val isEnabled: Boolean

    /**
     * Returns defaultValue when the key yields nothing; T is inferred from that default.
     */
    fun <T> getValue(key: String, defaultValue: T): T

    val locale: String

    val isDebug: Boolean

    val isOfflineMode: Boolean

    val maxRetries: Int

    val isMemoryCacheEnabled: Boolean

    val baseUrl: String

    val preloadConfig: PreloadConfig

    val isPrefetchEnabled: Boolean

    /** Whether the remote bundle source is forced over the embedded and cached ones. */
    val isRemoteBundleForced: Boolean

    /**
     * Emits keys as a Flow, letting collectors react to each key emitted.
     */
    fun observeKeys(): Flow<String>
}
