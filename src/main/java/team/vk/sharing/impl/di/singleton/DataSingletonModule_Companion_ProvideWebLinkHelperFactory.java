/*
 * Dagger factory that builds a WeblinkHelper from SharingDependencies and a CoroutineDispatcher
 * via DataSingletonModule.Companion.provideWebLinkHelper. Both inputs are pulled from their
 * providers on every get(), in the order the module method takes them, and a null helper is
 * rejected.
 */
package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import team.vk.sharing.impl.dependencies.SharingDependencies;
import team.vk.sharing.impl.util.WeblinkHelper;

public final class DataSingletonModule_Companion_ProvideWebLinkHelperFactory implements Factory<WeblinkHelper> {
  private final Provider<SharingDependencies> dependenciesProvider;

  /**
   * The dispatcher goes to the helper unchanged; this factory does not choose which dispatcher it
   * is.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DataSingletonModule_Companion_ProvideWebLinkHelperFactory(
      Provider<SharingDependencies> dependenciesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WeblinkHelper get() {
    return provideWebLinkHelper(dependenciesProvider.get(), dispatcherProvider.get());
  }

  public static WeblinkHelper provideWebLinkHelper(SharingDependencies dependencies,
      CoroutineDispatcher dispatcher) {
    // checkNotNullFromProvides turns a null from the module into an immediate exception.
    return Preconditions.checkNotNullFromProvides(DataSingletonModule.Companion.provideWebLinkHelper(dependencies, dispatcher));
  }
}
