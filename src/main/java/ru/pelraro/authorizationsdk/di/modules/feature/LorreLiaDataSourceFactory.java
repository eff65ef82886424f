/*
 * Provides a ProviderParserResolver by calling ImapLoginFeatureModule.createImapDataResolver with
 * no arguments. No providers are involved, so the module is the only state the factory holds. Each
 * get call simply calls the module method again and rejects a null result with
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserResolver;

public final class LorreLiaDataSourceFactory implements Factory<ProviderParserResolver> {
  private final ImapLoginFeatureModule module;

  private LorreLiaDataSourceFactory(ImapLoginFeatureModule module) {
    this.module = module;
  }

  @Override
  public ProviderParserResolver get() {
    return proxyProvideLorreLiaDataSource(module);
  }

  public static LorreLiaDataSourceFactory create(ImapLoginFeatureModule module) {
    return new LorreLiaDataSourceFactory(module);
  }

  /** Proxies {@link ImapLoginFeatureModule#createImapDataResolver()}. */
  public static ProviderParserResolver proxyProvideLorreLiaDataSource(
      ImapLoginFeatureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createImapDataResolver());
  }
}
