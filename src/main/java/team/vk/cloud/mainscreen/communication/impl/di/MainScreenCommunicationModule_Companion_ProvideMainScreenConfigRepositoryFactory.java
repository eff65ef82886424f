/*
 * Supplies a MainScreenConfigRepositoryImpl to Dagger: each get() reads the dependencies and a
 * name String from their providers and passes both to
 * MainScreenCommunicationModule.Companion.provideMainScreenConfigRepository, whose result must be
 * non-null.
 */
package team.vk.cloud.mainscreen.communication.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.mainscreen.communication.impl.MainScreenConfigRepositoryImpl;
import team.vk.cloud.mainscreen.communication.impl.dependencies.MainScreenCommunicationDependencies;

public final class MainScreenCommunicationModule_Companion_ProvideMainScreenConfigRepositoryFactory implements Factory<MainScreenConfigRepositoryImpl> {
  private final Provider<MainScreenCommunicationDependencies> dependenciesProvider;

  /**
   * Read on every get(), so each repository is built with whatever name this provider yields at
   * that moment.
   */
  private final Provider<String> nameProvider;

  private MainScreenCommunicationModule_Companion_ProvideMainScreenConfigRepositoryFactory(
      Provider<MainScreenCommunicationDependencies> dependenciesProvider,
      Provider<String> nameProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public MainScreenConfigRepositoryImpl get() {
    return provideMainScreenConfigRepository(dependenciesProvider.get(), nameProvider.get());
  }

  public static MainScreenConfigRepositoryImpl provideMainScreenConfigRepository(
      MainScreenCommunicationDependencies dependencies, String name) {
    // A null from the companion method raises a NullPointerException here rather than reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(MainScreenCommunicationModule.Companion.provideMainScreenConfigRepository(dependencies, name));
  }
}
