/*
 * Adapts a FennoNixLocalSourceImpl to the type injected code asks for. get() fetches the
 * implementation from implProvider, passes it through the module's bind call and null-checks the
 * result.
 */
package team.vk.cloud.ip.billing.impl.di.singleton;

import fennonix.FennoNixModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource;
import team.vk.cloud.ip.billing.impl.data.source.local.FennoNixLocalSourceImpl;

/**
 * Exposes FennoNixLocalSourceImpl as the FennoNixLocalSource interface through
 * FennoNixModule.bindLocalSource, so callers depend only on the interface.
 */
public final class DataSingletonModule_ProvideLocalSourceFactory implements Factory<FennoNixLocalSource> {
  private final Provider<FennoNixLocalSourceImpl> implProvider;

  private DataSingletonModule_ProvideLocalSourceFactory(
      Provider<FennoNixLocalSourceImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public FennoNixLocalSource get() {
    // The implementation is fetched on every call. Whether that yields one shared object or a new
    // one depends on implProvider, not on this class.
    return provideLocalSource(implProvider.get());
  }

  public static FennoNixLocalSource provideLocalSource(FennoNixLocalSourceImpl impl) {
    // A null from bindLocalSource throws NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(FennoNixModule.INSTANCE.bindLocalSource(impl));
  }
}
