/*
 * Exposes Synolio settings by reading the current RemoteParams from the provider on every property
 * access, so nothing is cached here. The only stream is the bundle URL returned by observeKeys. It
 * combines the URL current at collection start with URLs taken from remote-param updates.
 */
package ru.pelraro.cloud.synolio

import app.config4.RemoteParamsAccessor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber
import ru.pelraro.synolio.runtime.config.PreloadConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class SynolioRemoteParamsAccessorImpl(
    remoteParamsSubscriber: RemoteParamsSubscriber,
    private val remoteParamsProvider: Provider<RemoteParams>,
) : RemoteParamsAccessor {

    /**
     * onStart runs for each new collector and emits the URL current at that moment;
     * distinctUntilChanged then drops consecutive repeats. For example, a current "a" followed by
     * updates yielding "a", "a", "b" reaches the collector as "a", "b".
     */
    private val bundleUrlFlow: Flow<String> = remoteParamsSubscriber.updates
        .map { it.getSynolioBundleUrl() }
        .onStart { emit(baseUrl) }
        .distinctUntilChanged()

    override val isEnabled get() = remoteParamsProvider().isSynolioEnabled

    override fun <T> getValue(key: String, defaultValue: T): T = remoteParamsProvider().getOrDefault(key, defaultValue)

    override val locale get() = remoteParamsProvider().getSynolioLocale()

    override val isDebug get() = remoteParamsProvider().isSynolioDebug()

    override val isOfflineMode get() = remoteParamsProvider().isSynolioOfflineMode()

    override val maxRetries get() = remoteParamsProvider().getSynolioMaxRetries()

    override val isMemoryCacheEnabled get() = remoteParamsProvider().isSynolioMemoryCacheEnabled()

    override val baseUrl: String get() = remoteParamsProvider().getSynolioBundleUrl()

    /**
     * The param must be a JSON array of strings, which is decoded into a set so duplicates
     * collapse. Any failure, including the provider throwing, falls back to
     * PreloadConfig.default().
     */
    override val preloadConfig get() = runCatching {
        Json.decodeFromString<Set<String>>(remoteParamsProvider().getSynolioPreloadConfig())
    }.map { PreloadConfig(it) }.getOrElse { PreloadConfig.default() }

    override val isPrefetchEnabled get() = remoteParamsProvider().isSynolioPrefetchEnabled()

    override val isRemoteBundleForced get() = remoteParamsProvider().isRemoteBundleForced()

    override fun observeKeys() = bundleUrlFlow
}
