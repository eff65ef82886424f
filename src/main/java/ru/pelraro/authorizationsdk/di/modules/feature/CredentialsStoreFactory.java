/*
 * Supplies an OAuthMapper to Dagger by resolving a ClientCredentials and a UrlsResolver from their
 * providers and handing them to OutlookModule.provideOutlookMapper. create is the only way to
 * build the factory, and get forwards the resolved values to the static proxyProvide.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.credentials.ClientCredentials;
import auth.mapping.OAuthMapper;
import common.urls.UrlsResolver;

public final class CredentialsStoreFactory implements Factory<OAuthMapper> {
  private final OutlookModule module;

  private final Provider<ClientCredentials> keyProvider;

  private final Provider<UrlsResolver> storageConfigProvider;

  private CredentialsStoreFactory(OutlookModule module, Provider<ClientCredentials> keyProvider,
      Provider<UrlsResolver> storageConfigProvider) {
    this.module = module;
    this.keyProvider = keyProvider;
    this.storageConfigProvider = storageConfigProvider;
  }

  @Override
  public OAuthMapper get() {
    // ClientCredentials is resolved before UrlsResolver, which matches the parameter order of
    // provideOutlookMapper.
    return proxyProvide(module, keyProvider.get(), storageConfigProvider.get());
  }

  public static CredentialsStoreFactory create(OutlookModule module,
      Provider<ClientCredentials> keyProvider, Provider<UrlsResolver> storageConfigProvider) {
    return new CredentialsStoreFactory(module, keyProvider, storageConfigProvider);
  }

  public static OAuthMapper proxyProvide(OutlookModule instance, ClientCredentials keyProvider,
      UrlsResolver storageConfig) {
    // A null from provideOutlookMapper makes checkNotNullFromProvides throw NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideOutlookMapper(keyProvider, storageConfig));
  }
}
