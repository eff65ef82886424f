/*
 * Supplies the RemoteConfig kept by the RemoteConfigHolder singleton, reading it afresh on every
 * get(). A null value throws a NullPointerException, and no module instance or dependency is
 * involved.
 */
package ru.pelraro.cloud.di.module.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import config.remote2.RemoteConfigHolder;

import ru.pelraro.cloud.remoteconfig.RemoteConfig;

public final class DeleteAccountProvidesModule_ProvideRemoteConfigFactory implements Factory<RemoteConfig> {
  @Override
  public RemoteConfig get() {
    return provideRemoteConfig();
  }

  public static RemoteConfig provideRemoteConfig() {
    return Preconditions.checkNotNullFromProvides(RemoteConfigHolder.INSTANCE.getRemoteConfig());
  }
}
