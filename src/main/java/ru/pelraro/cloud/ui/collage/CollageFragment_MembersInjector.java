/*
 * Fills the three injected fields of a CollageFragment from providers. injectMembers asks each
 * provider for a value on every call. Each static inject method sets a single field and can be
 * used on its own. These methods write the fields directly, so the fields need at least package
 * access.
 */
package ru.pelraro.cloud.ui.collage;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader;

public final class CollageFragment_MembersInjector implements MembersInjector<CollageFragment> {
  private final Provider<CollageThumbLoader> thumbLoaderProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final Provider<DirsProvider> dirsProviderProvider;

  private CollageFragment_MembersInjector(Provider<CollageThumbLoader> thumbLoaderProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider,
      Provider<DirsProvider> dirsProviderProvider) {
    this.thumbLoaderProvider = thumbLoaderProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.dirsProviderProvider = dirsProviderProvider;
  }

  @Override
  public void injectMembers(CollageFragment instance) {
    // get() is called once per field for each injection, so unscoped bindings give every fragment
    // its own instance.
    injectThumbLoader(instance, thumbLoaderProvider.get());
    injectAutoUploadRepository(instance, autoUploadSettingsRepositoryProvider.get());
    injectDirsProvider(instance, dirsProviderProvider.get());
  }

  public static void injectAutoUploadRepository(CollageFragment instance,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    instance.autoUploadRepository = autoUploadSettingsRepository;
  }

  public static void injectThumbLoader(CollageFragment instance, CollageThumbLoader thumbLoader) {
    instance.thumbLoader = thumbLoader;
  }

  public static void injectDirsProvider(CollageFragment instance, DirsProvider dirsProvider) {
    instance.dirsProvider = dirsProvider;
  }
}
