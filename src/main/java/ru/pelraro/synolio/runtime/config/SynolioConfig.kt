package ru.pelraro.synolio.runtime.config

/**
 * Engine setup built once. [runtime] carries the platform-specific part,
 * [preload] lists the features to preload, [isDowngradeEnabled] allows
 * downgrading and [debug] turns on debug behaviour.
 */
public open class SynolioConfig<Runtime : RuntimeConfig>(
    public val runtime: Runtime,
    public val preload: PreloadConfig = PreloadConfig(),
    public val isDowngradeEnabled: Boolean = true,
    public val debug: Boolean = false,
)
