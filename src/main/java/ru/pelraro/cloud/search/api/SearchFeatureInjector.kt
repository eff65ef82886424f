package ru.pelraro.cloud.search.api

import app.actionsconfig.ActionsConfig
import app.actionsconfig.FileActions
import app.actionsconfig.MultiselectActions
import app.searchtooltip.SearchTooltipConfig as TooltipConfig
import app.searchtooltip.SearchTooltipText as TooltipText
import searchtooltip.SearchTooltipConfig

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
     * The main screen's search tooltip. No remote value stands for it, so there is none.
     */
    fun getSearchTooltip(): SearchTooltipConfig? = null

    /**
     * Whether the search shows its Compose not-found view instead of the view-based one. No remote value stands for
     * it, so the view-based not-found screen shows.
     */
    fun isNotFoundComposeEnabled(): Boolean = false

    /**
     * Indicates if the overall search feature is enabled
     */
    val enabled: Boolean
    /**
     * Comma-separated list of the enabled sub-features, sent as the "state" analytics field. An
     * empty string means none is enabled.
     */
    val state: String
    /**
     * Used as the divisor when a result position is turned into a 1-based page number for
     * analytics.
     */
    val pageSize: Int
    /*Indicates if the content-based search is enabled*/
    val searchByContentEnabled: Boolean
    /* Time for cache refreshing     */
    val cacheTimeout: Long
    /**
     * Indicates if debug features should be enabled
     */
    val isDebugEnabled: Boolean
    /**
     * Indicates if document search is enabled
     */
    val documentsEnabled: Boolean

    /**
     * Indicates if new handle is enabled
     */
    val newHandleEnabled: Boolean

    /**
     * Indicates if file-specific search is enabled
     */
    val filesEnabled: Boolean

    /**
     * Indicates if file actions are enabled
     */
    val fileActionsEnabled: Boolean

    /**
     * Indicates if empty state UI should be shown
     */
    val emptyStateEnabled: Boolean

    /**
     * Indicates if gallery view is enabled
     */
    val galleryEnabled: Boolean
    /**
     * Grid and multiselect flags are independent of each other and of the general enabled flag.
     */
    val gridFilesEnabled: Boolean
    val multiselectEnabled: Boolean

    /**
     * Indicates if search filters are enabled
     */
    val filtersEnabled: Boolean

    /**
     * Indicates if filters tooltip is shown
     */
    val filtersTooltipEnabled: Boolean

    /**
     * Indicates if search history is enabled
     */
    val historyEnabled: Boolean

    /**
     * Indicates if album-related features are enabled
     */
    val isAlbumsEnabled: Boolean

    /**
     * Indicates if album attractions view is enabled
     */
    val albumAttractionsEnabled: Boolean

    /**
     * Indicates if album objects view is enabled
     */
    val albumObjectsEnabled: Boolean

    /**
     * Indicates if album people view is enabled
     */
    val albumPeopleEnabled: Boolean

    /**
     * Indicates if offline search is enabled
     */
    val isOfflineSearchFilesEnabled: Boolean
    
    /**
     * Indicates if only files search mode is enabled
     */
    val isOnlyFilesSearchEnabled: Boolean
    
    /**
     * Indicates if Compose UI should be used instead of legacy UI
     */
    val uiComposeEnabled: Boolean
    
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
    override val enabled: Boolean = true
    /**
     * A fixed empty state, unlike the base injector, which derives the state from the flags.
     */
    override val state: String = ""
    override val pageSize: Int = 0
    override val searchByContentEnabled: Boolean = false
    override val cacheTimeout: Long = 0
    override val isDebugEnabled: Boolean = false
    override val documentsEnabled: Boolean = false
    override val filesEnabled: Boolean = true
    override val fileActionsEnabled: Boolean = false
    override val multiselectEnabled: Boolean = false
    override val emptyStateEnabled: Boolean = false
    override val galleryEnabled: Boolean = false
    override val gridFilesEnabled: Boolean = false
    override val filtersEnabled: Boolean = false
    override val filtersTooltipEnabled: Boolean = false
    override val historyEnabled: Boolean = false
    override val isAlbumsEnabled: Boolean = false
    override val albumAttractionsEnabled: Boolean = false
    override val albumObjectsEnabled: Boolean = false
    override val albumPeopleEnabled: Boolean = false
    override val isOfflineSearchFilesEnabled: Boolean = false
    override val isOnlyFilesSearchEnabled: Boolean = false
    override val uiComposeEnabled: Boolean = false
    override fun getSearchEntryPointUi2022Enabled(): Boolean = false
    override val newHandleEnabled: Boolean = false
    /**
     * No-op, because the entry point already reports false here.
     */
    override fun turnOffSearchEntryPointUi2022Enabled() {}
}
