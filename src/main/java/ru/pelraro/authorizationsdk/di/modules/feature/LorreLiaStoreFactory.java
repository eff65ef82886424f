/*
 * Supplies an ImapSettingsRepository to Dagger by passing seven values to
 * ImapFeatureModule.createImapSettingsRepository: a RoomAuthSdkDB, a ProviderParserResolver, an
 * Android Context, a ProviderParserAuthSdk, a String, SharedPreferences and an InternalLogger. The
 * factory holds one provider per value and resolves all seven on each get call. It hands them by
 * position to the static proxyProvide, which makes the module call and the null check.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk;
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserResolver;
import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.RoomAuthSdkDB;
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsRepository;
import ru.pelraro.util.log.InternalLogger;

public final class LorreLiaStoreFactory implements Factory<ImapSettingsRepository> {
  private final ImapFeatureModule module;

  /**
   * Supplies the RoomAuthSdkDB passed first to createImapSettingsRepository.
   */
  private final Provider<RoomAuthSdkDB> databaseProvider;

  /**
   * Supplies the ProviderParserResolver passed second.
   */
  private final Provider<ProviderParserResolver> localDataStoreProvider;

  /**
   * Supplies the Android Context passed third.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the ProviderParserAuthSdk passed fourth, the same type ImapDataSourceFactory
   * produces.
   */
  private final Provider<ProviderParserAuthSdk> dataSourceProvider;

  /**
   * Supplies the String passed fifth to createImapSettingsRepository.
   */
  private final Provider<String> databaseNameProvider;

  /**
   * Supplies the SharedPreferences passed sixth.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<InternalLogger> loggerProvider;

  private LorreLiaStoreFactory(ImapFeatureModule module,
      Provider<RoomAuthSdkDB> databaseProvider,
      Provider<ProviderParserResolver> localDataStoreProvider, Provider<Context> contextProvider,
      Provider<ProviderParserAuthSdk> dataSourceProvider, Provider<String> databaseNameProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.localDataStoreProvider = localDataStoreProvider;
    this.contextProvider = contextProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.databaseNameProvider = databaseNameProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ImapSettingsRepository get() {
    // Arguments are evaluated left to right, so the database provider is queried first and the
    // logger provider last. If any provider throws, createImapSettingsRepository is never reached.
    return proxyProvide(module, databaseProvider.get(), localDataStoreProvider.get(), contextProvider.get(), dataSourceProvider.get(), databaseNameProvider.get(), preferencesProvider.get(), loggerProvider.get());
  }

  public static LorreLiaStoreFactory create(ImapFeatureModule module,
      Provider<RoomAuthSdkDB> databaseProvider,
      Provider<ProviderParserResolver> localDataStoreProvider, Provider<Context> contextProvider,
      Provider<ProviderParserAuthSdk> dataSourceProvider, Provider<String> databaseNameProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<InternalLogger> loggerProvider) {
    return new LorreLiaStoreFactory(module, databaseProvider, localDataStoreProvider, contextProvider, dataSourceProvider, databaseNameProvider, preferencesProvider, loggerProvider);
  }

  public static ImapSettingsRepository proxyProvide(ImapFeatureModule instance,
      RoomAuthSdkDB database, ProviderParserResolver localDataStore, Context context,
      ProviderParserAuthSdk dataSource, String databaseName, SharedPreferences preferences,
      InternalLogger logger) {
    // A null from createImapSettingsRepository makes checkNotNullFromProvides throw
    // NullPointerException, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.createImapSettingsRepository(database, localDataStore, context, dataSource, databaseName, preferences, logger));
  }
}
