/*
 * Adapts an HttpClientFactory to the WebRequestExecutorFactory interface, answering each create
 * call with the factory's createClient result.
 */
package app.client

import app.network.request.WebClientConfig
import app.network.request.WebRequestExecutor
import app.network.request.WebRequestExecutorFactory

public class HttpClientProvider internal constructor(private val factory: HttpClientFactory) :
    WebRequestExecutorFactory {
    override fun create(config: WebClientConfig): WebRequestExecutor {
        // Returning the RealWebClient as a WebRequestExecutor compiles only because RealWebClient
        // implements that interface.
        return factory.createClient(config)
    }
}
