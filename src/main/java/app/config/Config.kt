package app.config

/**
 * Payment screen settings the invoice screens read: sandbox mode, whether brand info is already
 * configured, and whether web pay is offered.
 */
interface Config {
    fun isSandbox(): Boolean

    fun hasBrandInfo(): Boolean

    fun isWebPayEnabled(): Boolean
}
