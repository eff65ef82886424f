package ru.pelraro.synolio.runtime.config

/**
 * The features to preload; none by default.
 */
public data class PreloadConfig(
    public val features: Set<String> = emptySet(),
) {

    /**
     * default() matches the no-argument constructor.
     */
    public companion object {

        /** A config that preloads no features. */
        public fun default(): PreloadConfig = PreloadConfig()
    }
}
