/*
 * Answers search feature flags and settings from remote configuration. The constructor seeds an
 * atomic reference with the provider's current RemoteParams. It then collects the provider's
 * subscription on the given scope plus dispatcher, so each later value replaces the stored one.
 * Every getter reads the reference at call time, so results follow the latest pushed params
 * without querying the provider again. Most toggles are ANDed with the master searchEnabled flag,
 * but offline, files-only and content search are gated by searchExtraFeaturesEnabled instead. Page
 * size, cache timeout, entry point and the config strings are read with no gate.
 */
package ru.pelraro.cloud.feature.search

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

import ru.pelraro.cloud.library.utils.init.ThreadRegistry
import ru.pelraro.cloud.search.api.BaseSearchFeatureInjector
import ru.pelraro.cloud.search.api.SearchFeatureDependencies

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

import vk.team.cloud.logger.facade.CloudLogger

class SearchFeatureInjectorImpl(
    remoteParamsProvider: Provider<RemoteParams>,
    featureDependenciesProvider: Provider<out SearchFeatureDependencies>,
    coroutineScope: CoroutineScope,
    defaultDispatcher: CoroutineDispatcher = ThreadRegistry.defaultDispatcher,
) : BaseSearchFeatureInjector(
    dependenciesProvider = featureDependenciesProvider,
) {

    /**
     * Written by the collector coroutine and read by getters on any thread; the atomic reference
     * makes each new value visible across threads.
     */
    private val remoteParamsRef = AtomicReference(remoteParamsProvider())

    /**
     * Collection lasts until coroutineScope is cancelled or the flow ends. catch only sees
     * upstream errors, after which the flow completes and the last stored params stay in use.
     */
    init {
        // Keep the latest remote params; errors of the subscription are only logged
        remoteParamsProvider.subscribe()
            .onEach { value ->
                remoteParamsRef.set(value)
            }
            .catch { throwable ->
                CloudLogger.cLogD { throwable.toString() }
            }
            .launchIn(coroutineScope + defaultDispatcher)
    }

    override val pageSize: Int
        get() = remoteParamsRef.requireParams().searchPageSize

    override val cacheTimeout: Long
        get() = remoteParamsRef.requireParams().searchCacheTimeout

    override val isDebugEnabled: Boolean
        get() = remoteParamsRef.requireParams().isNewEmptyStateEnabled

    /**
     * Example: with searchEnabled false this returns false whatever searchAlbumAttractionsEnabled
     * says. The reference is read once through enabled and once here, so the two reads can see
     * different params if an update lands in between.
     */
    override val albumAttractionsEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchAlbumAttractionsEnabled

    override val albumObjectsEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchAlbumObjectsEnabled

    override val albumPeopleEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchAlbumPeopleEnabled

    override val isAlbumsEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchAlbumsEnabled

    override val documentsEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchDocumentsEnabled

    override val emptyStateEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchEmptyStateEnabled

    /**
     * Master switch: every property written as enabled && … returns false whenever this is false.
     */
    override val enabled: Boolean
        get() = remoteParamsRef.requireParams().searchEnabled

    override val fileActionsEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchFileActionsEnabled

    override val filesEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchFilesEnabled

    override val filtersEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchFiltersEnabled

    /**
     * Reads the params once, so all three flags come from one snapshot. Example: search true,
     * filters true, tooltip false gives false.
     */
    override val filtersTooltipEnabled: Boolean
        get() {
            val params = remoteParamsRef.requireParams()
            return params.searchEnabled && params.searchFiltersEnabled && params.searchFiltersTooltipEnabled
        }

    override val galleryEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchGalleryEnabled

    override val gridFilesEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchGridFilesEnabled

    override val historyEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchHistoryEnabled

    override val newHandleEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchNewHandleEnabled

    override val multiselectEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchMultiselectEnabled

    /**
     * Gated by searchExtraFeaturesEnabled rather than enabled, so this can be true while
     * searchEnabled is false.
     */
    override val isOfflineSearchFilesEnabled: Boolean
        get() {
            val params = remoteParamsRef.requireParams()
            return params.searchExtraFeaturesEnabled && params.searchOfflineFilesEnabled
        }

    override val isOnlyFilesSearchEnabled: Boolean
        get() {
            val params = remoteParamsRef.requireParams()
            return params.searchExtraFeaturesEnabled && params.searchOnlyFilesEnabled
        }

    override val searchByContentEnabled: Boolean
        get() {
            val params = remoteParamsRef.requireParams()
            return params.searchExtraFeaturesEnabled && params.searchByContentEnabled
        }

    override val uiComposeEnabled: Boolean
        get() = enabled && remoteParamsRef.requireParams().searchUiComposeEnabled

    /**
     * Not gated by enabled; the entry point flag alone decides.
     */
    override fun isSearchEntryPointEnabled(): Boolean =
        remoteParamsRef.requireParams().searchEntryPointEnabled

    /**
     * Returned unparsed, exactly as held in the current params.
     */
    override fun getActionsConfigString(): String =
        remoteParamsRef.requireParams().searchActionsConfig

    override fun getTooltipConfigString(): String =
        remoteParamsRef.requireParams().searchTooltipConfig

    /**
     * Throws IllegalStateException when the reference holds null; being generic, it works on any
     * AtomicReference.
     */
    private fun <T> AtomicReference<T>.requireParams(): T =
        get() ?: error("Failed to access RemoteParams")
}
