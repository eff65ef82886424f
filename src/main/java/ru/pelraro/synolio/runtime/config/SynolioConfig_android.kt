package ru.pelraro.synolio.runtime.config

/** Builds a [SynolioConfig] over a plain [RuntimeConfig]; every argument has a default. */
public fun CreateSynolioConfig(
    runtime: RuntimeConfig = RuntimeConfig(),
    preload: PreloadConfig = PreloadConfig(),
    isDowngradeEnabled: Boolean = true,
    debug: Boolean = false,
): SynolioConfig<RuntimeConfig> = SynolioConfig(runtime, preload, isDowngradeEnabled, debug)
