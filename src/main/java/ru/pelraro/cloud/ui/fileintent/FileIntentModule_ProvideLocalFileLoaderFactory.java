package ru.pelraro.cloud.ui.fileintent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the file-intent screen's local file loader.
 */
public final class FileIntentModule_ProvideLocalFileLoaderFactory implements Factory<ru.pelraro.cloud.ui.fileintent.LocalFileLoader> {
  private final Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider;

  private FileIntentModule_ProvideLocalFileLoaderFactory(Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider) {
    this.dirsProviderProvider = dirsProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileintent.LocalFileLoader get() {
    return provideLocalFileLoader(dirsProviderProvider.get());
  }

  public static FileIntentModule_ProvideLocalFileLoaderFactory create(Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider) {
    return new FileIntentModule_ProvideLocalFileLoaderFactory(dirsProviderProvider);
  }

  public static ru.pelraro.cloud.ui.fileintent.LocalFileLoader provideLocalFileLoader(ru.pelraro.cloud.utils.DirsProvider dirsProvider) {
    return Preconditions.checkNotNullFromProvides(FileIntentModule.INSTANCE.provideLocalFileLoader(dirsProvider));
  }
}
