/*
 * Fills a ScaleImageFragment's three injected fields from their Providers. The inherited analytics
 * interactor is set through the base class injector's static setter, then the maps initializer and
 * the AI photo button provider are set through this class's own setters.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.initializer.ui.MapsUiInitializer;
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;

import team.vk.cloud.ai.photo.improving.api.presentation.AiPhotoImprovingButtonProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScaleImageFragment_MembersInjector implements MembersInjector<ScaleImageFragment> {
  // Each provider is queried once per injectMembers call, and nothing is cached here.
  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private final Provider<MapsUiInitializer> mapsUiInitializerProvider;

  private final Provider<AiPhotoImprovingButtonProvider> aiPhotoImprovingButtonProvider;

  private ScaleImageFragment_MembersInjector(
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider,
      Provider<MapsUiInitializer> mapsUiInitializerProvider,
      Provider<AiPhotoImprovingButtonProvider> aiPhotoImprovingButtonProvider) {
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
    this.mapsUiInitializerProvider = mapsUiInitializerProvider;
    this.aiPhotoImprovingButtonProvider = aiPhotoImprovingButtonProvider;
  }

  @Override
  public void injectMembers(ScaleImageFragment instance) {
    // The base class field is set first, then the subclass fields. If a provider throws, the later
    // fields stay unset.
    BaseStateMediaViewerFragment_MembersInjector.injectFilesAnalyticsInteractor(instance, filesAnalyticsInteractorProvider.get());
    injectMapsUiInitializer(instance, mapsUiInitializerProvider.get());
    injectAiPhotoImprovingButtonProvider(instance, aiPhotoImprovingButtonProvider.get());
  }

  public static void injectAiPhotoImprovingButtonProvider(ScaleImageFragment instance,
      AiPhotoImprovingButtonProvider aiPhotoImprovingButtonProvider) {
    // Plain field assignment, so ScaleImageFragment must keep this field visible within the
    // package. A null argument is stored as given.
    instance.aiPhotoImprovingButtonProvider = aiPhotoImprovingButtonProvider;
  }

  public static void injectMapsUiInitializer(ScaleImageFragment instance,
      MapsUiInitializer mapsUiInitializer) {
    // Uses the same direct assignment for the maps initializer field.
    instance.mapsUiInitializer = mapsUiInitializer;
  }
}
