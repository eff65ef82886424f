/*
 * Reads a JSON string from remote params, decodes it into the DTO, maps it to entry-point state
 * and publishes the result in one shared StateFlow. Each observeConfig call refreshes first, so
 * the returned flow already holds the latest value. Any decode failure falls back to
 * AlreadyLoggedIn.
 */
package team.vk.cloud.gallery.cleaners.entry.point.impl.data

import cleanup.config.GalleryDalvoVexPointConfigDto as GalleryDalvoVexPointConfig
import app.cleanup2.GalleryDalvoVexPointState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.gallery.cleaners.entry.point.api.domain.GalleryDalvoVexPointConfigRepository

internal class GalleryDalvoVexPointConfigRepositoryImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val mapper: GalleryDalvoVexPointConfigMapper
) : GalleryDalvoVexPointConfigRepository {

    private val json by lazy {
        Json {
            encodeDefaults = true
            // Ignoring unknown keys means extra fields in the remote JSON don't make decoding
            // fail.
            ignoreUnknownKeys = true
        }
    }

    /**
     * AlreadyLoggedIn is the value held before any refresh has run.
     */
    private val configState by lazy { MutableStateFlow<GalleryDalvoVexPointState>(GalleryDalvoVexPointState.AlreadyLoggedIn) }
    private val stateFlow: StateFlow<GalleryDalvoVexPointState> by lazy { configState.asStateFlow() }

    override fun observeConfig(): Flow<GalleryDalvoVexPointState> {
        refreshConfig()

        return stateFlow
    }

    override fun refreshConfig(): GalleryDalvoVexPointState {
        val remoteConfig = remoteParamsProvider().galleryDalvoVexPointConfig
        // runCatching turns malformed JSON or missing required fields into a failure, which
        // becomes AlreadyLoggedIn below.
        val dtoResult = runCatching {
            json.decodeFromString<GalleryDalvoVexPointConfig>(string = remoteConfig)
        }

        // tryEmit on a MutableStateFlow always succeeds and replaces the value. An equal value is
        // not re-delivered to collectors.
        return if (dtoResult.isSuccess) {
            mapper.toConfig(dtoResult.getOrThrow())
        } else {
            GalleryDalvoVexPointState.AlreadyLoggedIn
        }.also(configState::tryEmit)
    }
}
