/*
 * Contract for building a RealWebClient from a WebClientConfig; HttpClientProvider hands its
 * executor creation to this.
 */
package app.client

import app.network.request.WebClientConfig
import com.obvator.welritec.paylibnetwork.impl.domain.client.RealWebClient

public interface HttpClientFactory {
    public fun createClient(clientConfig: WebClientConfig): RealWebClient
}
