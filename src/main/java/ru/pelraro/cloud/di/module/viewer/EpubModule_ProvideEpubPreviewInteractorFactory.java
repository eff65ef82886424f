/*
 * Supplies an EpubPreviewInteractor built by EpubModule.provideEpubPreviewInteractor from the
 * app's AppPrefs. AppPrefs is resolved from its provider on every get() call, so nothing is held
 * between calls except the module and that provider.
 */
package ru.pelraro.cloud.di.module.viewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.prefs.AppPrefs;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub.EpubPreviewInteractor;

public final class EpubModule_ProvideEpubPreviewInteractorFactory implements Factory<EpubPreviewInteractor> {
  private final EpubModule module;

  private final Provider<AppPrefs> prefsProvider;

  private EpubModule_ProvideEpubPreviewInteractorFactory(EpubModule module,
      Provider<AppPrefs> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public EpubPreviewInteractor get() {
    return provideEpubPreviewInteractor(module, prefsProvider.get());
  }

  public static EpubPreviewInteractor provideEpubPreviewInteractor(EpubModule module,
      AppPrefs prefs) {
    // Null results from the module are turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideEpubPreviewInteractor(prefs));
  }
}
