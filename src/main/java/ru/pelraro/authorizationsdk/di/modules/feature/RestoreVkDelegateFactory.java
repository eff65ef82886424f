/*
 * Supplies a RestoreVkDelegate created by AuthFeatureModule.provideRestoreVkDelegate from a
 * ConfigStore and an InternalLogger. get() resolves the config store first and the logger second
 * on each call. It then defers to the static provideRestoreVkDelegate, which forwards both to the
 * module and refuses a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import configstore.ConfigStore;
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.RestoreVkDelegate;
import ru.pelraro.util.log.InternalLogger;

public final class RestoreVkDelegateFactory implements Factory<RestoreVkDelegate> {
  private final AuthFeatureModule module;

  private final Provider<ConfigStore> configStore;

  private final Provider<InternalLogger> logger;

  private RestoreVkDelegateFactory(AuthFeatureModule module, Provider<ConfigStore> configStore,
      Provider<InternalLogger> logger) {
    this.module = module;
    this.configStore = configStore;
    this.logger = logger;
  }

  @Override
  public RestoreVkDelegate get() {
    return provideRestoreVkDelegate(module, configStore.get(), logger.get());
  }

  /**
   * Only entry point for construction, since the constructor is private; the same module instance
   * serves every get() call.
   */
  public static RestoreVkDelegateFactory create(AuthFeatureModule module,
      Provider<ConfigStore> configStore, Provider<InternalLogger> logger) {
    return new RestoreVkDelegateFactory(module, configStore, logger);
  }

  public static RestoreVkDelegate provideRestoreVkDelegate(AuthFeatureModule module,
      ConfigStore configStore, InternalLogger logger) {
    return Preconditions.checkNotNullFromProvides(module.provideRestoreVkDelegate(configStore, logger));
  }
}
