/*
 * Dagger factory for QualeZaServiceApi. get() resolves QualeZaDependencies and hands it to the
 * static method, which asks QualeZaModule2 for the API and fails fast on a null result.
 */
package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.alvofen.QualeZaModule2;

import team.vk.cloud.qualeza.data.QualeZaServiceApi;

/**
 * Builds QualeZaServiceApi from QualeZaDependencies through QualeZaModule2.
 */
public final class QualeZaInternalModule_ProvideQualeZaServiceApi$impl_releaseFactory implements Factory<QualeZaServiceApi> {
  /**
   * This provider is read only inside get(), so QualeZaDependencies need not be available when the
   * factory is constructed.
   */
  private final Provider<QualeZaDependencies> dependenciesProvider;

  private QualeZaInternalModule_ProvideQualeZaServiceApi$impl_releaseFactory(
      Provider<QualeZaDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public QualeZaServiceApi get() {
    return provideQualeZaServiceApi$impl_release(dependenciesProvider.get());
  }

  /**
   * Callers can use this static method without a factory instance when they already hold a
   * QualeZaDependencies object.
   */
  public static QualeZaServiceApi provideQualeZaServiceApi$impl_release(
      QualeZaDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(QualeZaModule2.INSTANCE.provideQualeZaServiceApi(dependencies));
  }
}
