package com.vk.lists

/**
 * Maps each failure to how its error is shown.
 */
interface ErrorConfigProvider {
    /**
     * Returns [ApiErrorConfig] for provided [Throwable]
     *
     * @param throwable: [Throwable] caused error
     */
    fun getErrorConfig(throwable: Throwable): ApiErrorConfig
}
