/*
 * Supplies a MainScreenCommunicationStateUseCase to Dagger by reading a MainScreenConfigRepository
 * from its provider on each get() and passing it to
 * MainScreenCommunicationModule.Companion.provideMainScreenCommunicationStateUseCase.
 */
package team.vk.cloud.mainscreen.communication.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.mainscreen.communication.api.MainScreenCommunicationStateUseCase;
import team.vk.cloud.mainscreen.communication.api.MainScreenConfigRepository;

public final class MainScreenCommunicationModule_Companion_ProvideMainScreenCommunicationStateUseCaseFactory implements Factory<MainScreenCommunicationStateUseCase> {
  /**
   * The only input; its scope decides whether the use cases built here share one repository.
   */
  private final Provider<MainScreenConfigRepository> repositoryProvider;

  private MainScreenCommunicationModule_Companion_ProvideMainScreenCommunicationStateUseCaseFactory(
      Provider<MainScreenConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainScreenCommunicationStateUseCase get() {
    // Nothing is cached: every get() asks the repository provider and builds a new result through
    // the static method.
    return provideMainScreenCommunicationStateUseCase(repositoryProvider.get());
  }

  public static MainScreenCommunicationStateUseCase provideMainScreenCommunicationStateUseCase(
      MainScreenConfigRepository repository) {
    // A null from the companion method fails here with a NullPointerException rather than later at
    // the caller.
    return Preconditions.checkNotNullFromProvides(MainScreenCommunicationModule.Companion.provideMainScreenCommunicationStateUseCase(repository));
  }
}
