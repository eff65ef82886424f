/*
 * Dagger factory for OkHttpClientFactory: each get() takes an OkHttpClientSslConfigurer from the
 * stored provider and passes it to newInstance, which builds a new OkHttpClientFactory around it,
 * so no instance is reused between calls.
 */
package app.client;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientFactory implements Factory<OkHttpClientFactory> {
   private final Provider<OkHttpClientSslConfigurer> sslConfigurerProvider;

   public ClientFactory(Provider<OkHttpClientSslConfigurer> provider) {
      this.sslConfigurerProvider = provider;
   }

   public static OkHttpClientFactory newInstance(OkHttpClientSslConfigurer okHttpClientSslConfigurer) {
      return new OkHttpClientFactory(okHttpClientSslConfigurer);
   }

   public static ClientFactory create(Provider<OkHttpClientSslConfigurer> provider) {
      return new ClientFactory(provider);
   }

   @Override
   public OkHttpClientFactory get() {
      return newInstance(sslConfigurerProvider.get());
   }
}
