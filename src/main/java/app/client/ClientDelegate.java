/*
 * Adapts ClientProvider to the HttpClientFactory interface: createClient passes the config
 * unchanged to ClientProvider.createClient. create wraps one new delegate in an InstanceFactory,
 * so every get() on the returned provider yields that same delegate.
 */
package app.client;

import app.network.request.WebClientConfig;
import com.obvator.welritec.paylibnetwork.impl.domain.client.g_2;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class ClientDelegate implements HttpClientFactory {
    private final ClientProvider clientProvider;

    public ClientDelegate(ClientProvider clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static Provider<HttpClientFactory> create(ClientProvider clientProvider) {
        return InstanceFactory.create(new ClientDelegate(clientProvider));
    }

    @Override
    public g_2 createClient(WebClientConfig config) {
        return clientProvider.createClient(config);
    }
}
