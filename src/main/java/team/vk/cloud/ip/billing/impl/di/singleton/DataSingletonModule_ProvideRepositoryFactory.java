/*
 * Single-step adapter from FennoNixRepositoryImpl to FennoNixRepository: one provider in, one
 * checked module call out.
 */
package team.vk.cloud.ip.billing.impl.di.singleton;

import fennonix.FennoNixModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.ip.billing.api.domain.repository.FennoNixRepository;
import team.vk.cloud.ip.billing.impl.data.repository.FennoNixRepositoryImpl;

/**
 * Exposes FennoNixRepositoryImpl as FennoNixRepository through FennoNixModule.bindRepository;
 * the implementation comes from its own provider on each get().
 */
public final class DataSingletonModule_ProvideRepositoryFactory implements Factory<FennoNixRepository> {
  /**
   * This is the only dependency. It is set once in the constructor and read on each get().
   */
  private final Provider<FennoNixRepositoryImpl> implProvider;

  private DataSingletonModule_ProvideRepositoryFactory(
      Provider<FennoNixRepositoryImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public FennoNixRepository get() {
    return provideRepository(implProvider.get());
  }

  public static FennoNixRepository provideRepository(FennoNixRepositoryImpl impl) {
    // checkNotNullFromProvides throws NullPointerException on a null from bindRepository, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(FennoNixModule.INSTANCE.bindRepository(impl));
  }
}
