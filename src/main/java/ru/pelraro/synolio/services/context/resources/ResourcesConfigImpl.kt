package ru.pelraro.synolio.services.context.resources

/**
 * Immutable holder compared on all five fields; the ResourcesConfig factories build it after
 * passing locale and window size through their copy factories.
 */
internal data class ResourcesConfigImpl(
    override val locale: Locale,
    override val isDarkTheme: Boolean,
    override val platform: String,
    override val orientation: String,
    override val windowSize: WindowSize
) : ResourcesConfig
