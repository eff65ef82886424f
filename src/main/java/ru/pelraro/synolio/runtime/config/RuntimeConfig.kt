package ru.pelraro.synolio.runtime.config

/**
 * Platform-specific runtime settings; the base class carries none.
 */
public open class RuntimeConfig
