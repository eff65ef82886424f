/*
 * Supplies LoadingHolder by calling AuthSdkBaseModule.provideSmsCodeUseCase, which takes no
 * arguments. Each get() invokes the module afresh, and a null result is rejected with
 * NullPointerException before reaching any consumer.
 */
package app.di.factory;

import app.loading.LoadingHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoadingHolderFactory implements Factory<LoadingHolder> {
  private final AuthSdkBaseModule module;

  private LoadingHolderFactory(AuthSdkBaseModule module) {
    this.module = module;
  }

  @Override
  public LoadingHolder get() {
    return proxyProvideLoadingHolder(module);
  }

  public static LoadingHolderFactory create(AuthSdkBaseModule module) {
    return new LoadingHolderFactory(module);
  }

  public static LoadingHolder proxyProvideLoadingHolder(AuthSdkBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSmsCodeUseCase());
  }
}
