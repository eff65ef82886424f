package ru.pelraro.cloud.search.api

import actionsconfig.ActionsConfig
import app.actionsconfig.FileActions
import app.actionsconfig.MultiselectActions
import tooltipconfig.TooltipConfig
import tooltipconfig.TooltipText

/**
 * Injector for Search Feature configuration parameters
 * Controls various feature flags, settings and configurations for the search functionality
 */
interface SearchFeatureInjector {

    /**
     * Both configs are read per call in the base injector, so implementations may return a new
     * instance each time.
     */
    fun getActionsConfig(): ActionsConfig
    fun getTooltipConfig(): TooltipConfig

    /**
     * Indicates if the overall search feature is enabled
     */
    fun getEnabled(): Boolean
    /**
     * Comma-separated list of the enabled sub-features, sent as the "state" analytics field. An
     * empty string means none is enabled.
     */
    fun getState(): String
    /**
     * Used as the divisor when a result position is turned into a 1-based page number for
     * analytics.
     */
    fun getPageSize(): Int
    /*Indicates if the content-based search is enabled*/
    fun getSearchByContentEnabled(): Boolean
    /* Time for cache refreshing     */
    fun getCacheTimeout(): Long
    /**
     * Indicates if debug features should be enabled
     */
    fun getDebugEnabled(): Boolean
    /**
     * Indicates if document search is enabled
     */
    fun getDocumentsEnabled(): Boolean

    /**
     * Indicates if new handle is enabled
     */
    fun getNewHandleEnabled(): Boolean

    /**
     * Indicates if file-specific search is enabled
     */
    fun getFilesEnabled(): Boolean

    /**
     * Indicates if file actions are enabled
     */
    fun getFileActionsEnabled(): Boolean

    /**
     * Indicates if empty state UI should be shown
     */
    fun getEmptyStateEnabled(): Boolean

    /**
     * Indicates if gallery view is enabled
     */
    fun getGalleryEnabled(): Boolean
    /**
     * Grid and multiselect flags are independent of each other and of the general enabled flag.
     */
    fun getGridFilesEnabled(): Boolean
    fun getMultiselectEnabled(): Boolean

    /**
     * Indicates if search filters are enabled
     */
    fun getFiltersEnabled(): Boolean

    /**
     * Indicates if filters tooltip is shown
     */
    fun getFiltersTooltipEnabled(): Boolean

    /**
     * Indicates if search history is enabled
     */
    fun getHistoryEnabled(): Boolean

    /**
     * Indicates if album-related features are enabled
     */
    fun isAlbumsEnabled(): Boolean

    /**
     * Indicates if album attractions view is enabled
     */
    fun getAlbumAttractionsEnabled(): Boolean

    /**
     * Indicates if album objects view is enabled
     */
    fun getAlbumObjectsEnabled(): Boolean

    /**
     * Indicates if album people view is enabled
     */
    fun getAlbumPeopleEnabled(): Boolean

    /**
     * Indicates if offline search is enabled
     */
    fun isOfflineSearchFilesEnabled(): Boolean
    
    /**
     * Indicates if only files search mode is enabled
     */
    fun isOnlyFilesSearchEnabled(): Boolean
    
    /**
     * Indicates if Compose UI should be used instead of legacy UI
     */
    fun getUiComposeEnabled(): Boolean
    
    /**
     * Indicates if the search entry point UI 2022 is enabled
     */
    fun getSearchEntryPointUi2022Enabled(): Boolean
    
    /**
     * Turn off the search entry point UI 2022 programmatically
     */
    fun turnOffSearchEntryPointUi2022Enabled()

    /**
     * Factory kept on the interface so that callers can get a usable injector without a dependency
     * graph.
     */
    companion object {
        /**
         * Creates a default implementation of [SearchFeatureInjector] that returns sensible defaults
         * for all properties
         */
        fun createInjector(): SearchFeatureInjector {
            // Returns a new instance on each call, so each caller gets its own lazy configs.
            return DefaultSearchFeatureInjector()
        }

    }
}

/**
 * Default implementation of [SearchFeatureInjector] that provides default values for all properties
 */
private class DefaultSearchFeatureInjector : SearchFeatureInjector {
    /**
     * Lazy, so the all-false configs are built only on first access and then reused.
     */
    private val tooltipConfigLazy = lazy { createDefaultTooltipConfig() }
    private val actionsConfigLazy = lazy { createDefaultActionsConfig() }

    /**
     * Every file and multiselect action is off, so no action is offered without a real config.
     */
    private fun createDefaultActionsConfig(): ActionsConfig {
        return ActionsConfig(
            FileActions(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
            ),
            MultiselectActions(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
            ),
        )
    }

    /**
     * The tooltip is disabled, and both texts are empty because they are never shown.
     */
    private fun createDefaultTooltipConfig(): TooltipConfig {
        return TooltipConfig(
            false,
            TooltipText(
                "",
                "",
            ),
            TooltipText(
                "",
                "",
            ),
        )
    }

    override fun getActionsConfig() = actionsConfigLazy.value

    override fun getTooltipConfig() = tooltipConfigLazy.value
    /**
     * The feature is on and only files search is enabled. Every other sub-feature stays off.
     */
    override fun getEnabled(): Boolean = true
    /**
     * A fixed empty state, unlike the base injector, which derives the state from the flags.
     */
    override fun getState(): String = ""
    override fun getPageSize(): Int = 0
    override fun getSearchByContentEnabled(): Boolean = false
    override fun getCacheTimeout(): Long = 0
    override fun getDebugEnabled(): Boolean = false
    override fun getDocumentsEnabled(): Boolean = false
    override fun getFilesEnabled(): Boolean = true
    override fun getFileActionsEnabled(): Boolean = false
    override fun getMultiselectEnabled(): Boolean = false
    override fun getEmptyStateEnabled(): Boolean = false
    override fun getGalleryEnabled(): Boolean = false
    override fun getGridFilesEnabled(): Boolean = false
    override fun getFiltersEnabled(): Boolean = false
    override fun getFiltersTooltipEnabled(): Boolean = false
    override fun getHistoryEnabled(): Boolean = false
    override fun isAlbumsEnabled(): Boolean = false
    override fun getAlbumAttractionsEnabled(): Boolean = false
    override fun getAlbumObjectsEnabled(): Boolean = false
    override fun getAlbumPeopleEnabled(): Boolean = false
    override fun isOfflineSearchFilesEnabled(): Boolean = false
    override fun isOnlyFilesSearchEnabled(): Boolean = false
    override fun getUiComposeEnabled(): Boolean = false
    override fun getSearchEntryPointUi2022Enabled(): Boolean = false
    override fun getNewHandleEnabled(): Boolean = false
    /**
     * No-op, because the entry point already reports false here.
     */
    override fun turnOffSearchEntryPointUi2022Enabled() {}
}
