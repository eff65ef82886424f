/*
 * Builds g_2 objects from a WebClientConfig: createClient asks the stored provider for an
 * OkHttpClientFactory on each call and passes it with the config to newInstance, which calls the
 * g_2 constructor. The factory is thus resolved at each createClient call, not when ClientProvider
 * is built.
 */
package app.client;

import app.network.request.WebClientConfig;
import com.obvator.welritec.paylibnetwork.impl.domain.client.g_2;
import javax.inject.Provider;

public final class ClientProvider {
    private final Provider<OkHttpClientFactory> okHttpClientFactoryProvider;

    public ClientProvider(Provider<OkHttpClientFactory> provider) {
        this.okHttpClientFactoryProvider = provider;
    }

    public static g_2 newInstance(OkHttpClientFactory okHttpClientFactory, WebClientConfig webClientConfig) {
        return new g_2(okHttpClientFactory, webClientConfig);
    }

    public static ClientProvider create(Provider<OkHttpClientFactory> provider) {
        return new ClientProvider(provider);
    }

    public g_2 createClient(WebClientConfig webClientConfig) {
        return newInstance(okHttpClientFactoryProvider.get(), webClientConfig);
    }
}
