package ru.pelraro.cloud.search.api

import app.actionsconfig.ActionsConfig
import app.actionsconfig.ActionsConfigs
import app.searchtooltip.SearchTooltipConfig as TooltipConfig
import app.searchtooltip.createDefault
import app.searchtooltip.parseConfig
import team.vk.cloud.core.arch.provider.Provider

/**
 * Base implementation of [SearchFeatureInjector] that provides common functionality
 */
abstract class BaseSearchFeatureInjector(
    private val dependenciesProvider: Provider<out SearchFeatureDependencies>
) : SearchFeatureInjector {

    // Track if the search entry point has been turned off programmatically
    private var isSearchEntryPointTurnedOff = false

    /**
     * Returns the actions configuration as a JSON string
     */
    protected abstract fun getActionsConfigString(): String

    /**
     * Returns the tooltip configuration as a JSON string
     */
    protected abstract fun getTooltipConfigString(): String
    /**
     * Parses the actions configuration from the provided JSON string
     * @param actionsConfig JSON string containing the actions config. If blank, returns default config.
     * @return The parsed ActionsConfig or default config if parsing fails or no config is provided
     */
    private fun parseActionsConfig(actionsConfig: String): ActionsConfig {
        // A blank string skips parsing and goes straight to the default, so no error is logged for
        // a config that is simply absent.
        return if (actionsConfig.isNotBlank()) {
            try {
                ActionsConfigs.fromJson(
                    actionsConfig
                )
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException is caught. Any other exception from parsing
                // reaches the caller of getActionsConfig.
                dependenciesProvider.invoke().errorHandler.logException(e)
                ActionsConfigs.defaultConfig()
            }
        } else {
            ActionsConfigs.defaultConfig()
        }
    }

    /**
     * Parses the tooltip configuration from the provided JSON string
     * @param tooltipConfig JSON string containing the tooltip config. If blank, returns default config.
     * @return The parsed TooltipConfig or default config if parsing fails or no config is provided
     */
    private fun parseTooltipConfig(tooltipConfig: String): TooltipConfig {
        return if (tooltipConfig.isNotBlank()) {
            try {
                parseConfig(tooltipConfig)
            } catch (e: IllegalArgumentException) {
                dependenciesProvider.invoke().errorHandler.logException(e)
                // The default tooltip text needs a Context, so the dependencies provider is
                // resolved here as well.
                createDefault(dependenciesProvider.invoke().context)
            }
        } else {
            createDefault(dependenciesProvider.invoke().context)
        }
    }

    /**
     * The config is parsed again on every call and nothing is cached, so a changed config string
     * takes effect on the next read.
     */
    override fun getActionsConfig(): ActionsConfig {
        val actionsConfig = getActionsConfigString()
        return parseActionsConfig(actionsConfig)
    }

    override fun getTooltipConfig(): TooltipConfig {
        val tooltipConfig = getTooltipConfigString()
        return parseTooltipConfig(tooltipConfig)
    }

    /**
     * The order of the checks fixes the order in the output. For example, files plus gallery gives
     * "files, gallery".
     */
    override val state: String get() {
        val availableSubFeatures = mutableListOf<String>()
        if (documentsEnabled) {
            availableSubFeatures.add("documents")
        }
        if (filesEnabled) {
            availableSubFeatures.add("files")
        }
        if (galleryEnabled) {
            availableSubFeatures.add("gallery")
        }
        if (isAlbumsEnabled) {
            availableSubFeatures.add("albums")
        }
        if (albumAttractionsEnabled) {
            availableSubFeatures.add("album_attractions")
        }
        if (albumObjectsEnabled) {
            availableSubFeatures.add("album_objects")
        }
        if (albumPeopleEnabled) {
            availableSubFeatures.add("album_people")
        }
        return availableSubFeatures.joinToString(", ")
    }
    
    /**
     * All three conditions must hold. Turning the entry point off overrides both the feature flag
     * and the subclass value.
     */
    override fun getSearchEntryPointUi2022Enabled(): Boolean {
        // Only return true if:
        // 1. The feature is enabled AND
        // 2. The subclass reports the search entry point as enabled AND
        // 3. The search entry point hasn't been turned off programmatically
        return enabled && isSearchEntryPointEnabled() && !isSearchEntryPointTurnedOff
    }
    
    /**
     * One-way switch held only in memory. Nothing resets it, so it lasts for the lifetime of this
     * injector.
     */
    override fun turnOffSearchEntryPointUi2022Enabled() {
        isSearchEntryPointTurnedOff = true
    }
    
    /**
     * Returns whether the search entry point is enabled
     * This is a protected method that will be implemented by subclasses
     */
    protected abstract fun isSearchEntryPointEnabled(): Boolean
}
