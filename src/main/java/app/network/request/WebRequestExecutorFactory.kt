/*
 * Builds a WebRequestExecutor from a given WebClientConfig.
 */
package app.network.request

interface WebRequestExecutorFactory {
    fun create(config: WebClientConfig): WebRequestExecutor
}
