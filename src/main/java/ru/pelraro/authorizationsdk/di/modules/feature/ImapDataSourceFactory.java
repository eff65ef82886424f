/*
 * Supplies a ProviderParserAuthSdk to Dagger by asking ImapFeatureModule.createProviderParser to
 * combine a ProviderParserResolver, an InternalLogger, an ImapConfig and a kotlinx.serialization
 * Json instance. The four providers are captured at creation and queried on every get call. Their
 * values pass by position through the static proxyProvide, which refuses a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import auth.config2.ImapConfig;
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk;
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserResolver;
import ru.pelraro.util.log.InternalLogger;

public final class ImapDataSourceFactory implements Factory<ProviderParserAuthSdk> {
  private final ImapFeatureModule module;

  private final Provider<ProviderParserResolver> localStoreProvider;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Supplies the ImapConfig handed to createProviderParser as its third argument.
   */
  private final Provider<ImapConfig> secureStorageProvider;

  /**
   * Supplies the Json instance, the last argument to createProviderParser.
   */
  private final Provider<Json> jsonProvider;

  private ImapDataSourceFactory(ImapFeatureModule module,
      Provider<ProviderParserResolver> localStoreProvider, Provider<InternalLogger> loggerProvider,
      Provider<ImapConfig> secureStorageProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.loggerProvider = loggerProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ProviderParserAuthSdk get() {
    // Providers are asked in argument order, left to right, and an exception from one stops the
    // rest from being queried.
    return proxyProvide(module, localStoreProvider.get(), loggerProvider.get(), secureStorageProvider.get(), jsonProvider.get());
  }

  public static ImapDataSourceFactory create(ImapFeatureModule module,
      Provider<ProviderParserResolver> localStoreProvider,
      Provider<InternalLogger> loggerProvider, Provider<ImapConfig> secureStorageProvider,
      Provider<Json> jsonProvider) {
    return new ImapDataSourceFactory(module, localStoreProvider, loggerProvider, secureStorageProvider, jsonProvider);
  }

  public static ProviderParserAuthSdk proxyProvide(ImapFeatureModule instance,
      ProviderParserResolver localStore, InternalLogger logger, ImapConfig secureStorage,
      Json json) {
    // Throws NullPointerException if createProviderParser returns null.
    return Preconditions.checkNotNullFromProvides(instance.createProviderParser(localStore, logger, secureStorage, json));
  }
}
