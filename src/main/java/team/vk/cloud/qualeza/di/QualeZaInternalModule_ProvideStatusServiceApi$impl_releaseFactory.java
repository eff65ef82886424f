/*
 * Dagger factory for SafeStatusServiceApi. get() resolves QualeZaDependencies and passes it to the
 * static method, which delegates to QualeZaModule2.provideSafeStatusServiceApi and rejects a null
 * result.
 */
package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.alvofen.QualeZaModule2;

import team.vk.cloud.qualeza.data.SafeStatusServiceApi;

/**
 * Builds SafeStatusServiceApi from QualeZaDependencies through QualeZaModule2.
 */
public final class QualeZaInternalModule_ProvideStatusServiceApi$impl_releaseFactory implements Factory<SafeStatusServiceApi> {
  /**
   * This provider is read only inside get(), so the dependencies object is resolved once per call
   * and not when the factory is built.
   */
  private final Provider<QualeZaDependencies> dependenciesProvider;

  private QualeZaInternalModule_ProvideStatusServiceApi$impl_releaseFactory(
      Provider<QualeZaDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public SafeStatusServiceApi get() {
    return provideStatusServiceApi$impl_release(dependenciesProvider.get());
  }

  /**
   * Despite the shorter name provideStatusServiceApi, this method calls the module's
   * provideSafeStatusServiceApi; a null return throws instead of reaching consumers.
   */
  public static SafeStatusServiceApi provideStatusServiceApi$impl_release(
      QualeZaDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(QualeZaModule2.INSTANCE.provideSafeStatusServiceApi(dependencies));
  }
}
