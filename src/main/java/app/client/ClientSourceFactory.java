/*
 * Dagger factory for OkHttpClientSslConfigurer: get() pulls an OkHttpBuilderSslModifier from the
 * stored provider and wraps it in a new configurer through newInstance. The configurer it returns
 * is the type ClientFactory needs to build an OkHttpClientFactory.
 */
package app.client;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.ssl.OkHttpBuilderSslModifier;

public final class ClientSourceFactory implements Factory<OkHttpClientSslConfigurer> {
   private final Provider<OkHttpBuilderSslModifier> sslModifierProvider;

   public ClientSourceFactory(Provider<OkHttpBuilderSslModifier> provider) {
      this.sslModifierProvider = provider;
   }

   public static OkHttpClientSslConfigurer newInstance(OkHttpBuilderSslModifier okHttpBuilderSslModifier) {
      return new OkHttpClientSslConfigurer(okHttpBuilderSslModifier);
   }

   public static ClientSourceFactory create(Provider<OkHttpBuilderSslModifier> provider) {
      return new ClientSourceFactory(provider);
   }

   @Override
   public OkHttpClientSslConfigurer get() {
      return newInstance(sslModifierProvider.get());
   }
}
