/*
 * Dagger factory that builds a LostFilesInteractor by asking its provider for a LostFilesApi and
 * passing that to the module's createLostFilesInteractor. Both steps run on every get.
 */
package ru.pelraro.cloud.service.lostfiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesInteractor;
import ru.pelraro.cloud.service.lostfiles.repository.LostFilesApi;

public final class LostFilesModule_CreateLostFilesInteractorFactory implements Factory<LostFilesInteractor> {
  private final LostFilesModule module;

  /**
   * Resolved again on every get, so each interactor receives whatever LostFilesApi the provider
   * yields at that moment.
   */
  private final Provider<LostFilesApi> apiProvider;

  public LostFilesModule_CreateLostFilesInteractorFactory(LostFilesModule module,
      Provider<LostFilesApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public LostFilesInteractor get() {
    return createLostFilesInteractor(module, apiProvider.get());
  }

  public static LostFilesModule_CreateLostFilesInteractorFactory create(LostFilesModule module,
      Provider<LostFilesApi> apiProvider) {
    return new LostFilesModule_CreateLostFilesInteractorFactory(module, apiProvider);
  }

  public static LostFilesInteractor createLostFilesInteractor(LostFilesModule instance,
      LostFilesApi api) {
    // checkNotNullFromProvides throws if the module method returns null, so a null provision fails
    // here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.createLostFilesInteractor(api));
  }
}
