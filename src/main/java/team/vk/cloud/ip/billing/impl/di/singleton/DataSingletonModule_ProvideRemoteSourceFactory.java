/*
 * Turns the remote source implementation into the FennoNixRemoteSource type that injected code
 * asks for. It keeps no state beyond the single provider it was built with.
 */
package team.vk.cloud.ip.billing.impl.di.singleton;

import fennonix.FennoNixModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.ip.billing.api.data.source.remote.FennoNixRemoteSource;
import team.vk.cloud.ip.billing.impl.data.source.remote.FennoNixRemoteSourceImpl;

/**
 * Exposes FennoNixRemoteSourceImpl under the FennoNixRemoteSource interface via
 * FennoNixModule.bindRemoteSource; a new implementation is requested from its provider on every
 * get().
 */
public final class DataSingletonModule_ProvideRemoteSourceFactory implements Factory<FennoNixRemoteSource> {
  private final Provider<FennoNixRemoteSourceImpl> implProvider;

  private DataSingletonModule_ProvideRemoteSourceFactory(
      Provider<FennoNixRemoteSourceImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public FennoNixRemoteSource get() {
    return provideRemoteSource(implProvider.get());
  }

  /**
   * Can be called directly with an implementation already in hand. The same bindRemoteSource call
   * and null check run as through get(), so a null binding result shows up as a
   * NullPointerException at injection time.
   */
  public static FennoNixRemoteSource provideRemoteSource(FennoNixRemoteSourceImpl impl) {
    return Preconditions.checkNotNullFromProvides(FennoNixModule.INSTANCE.bindRemoteSource(impl));
  }
}
