package app.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoryFeatureHostModule_ProvideStoryFeatureHostFactory implements Factory<app.feature.StoryFeatureHost> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<javax.inject.Provider<okhttp3.OkHttpClient>> mediaOkClientProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider1Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper> openFileHelperWrapperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker> imageViewerOpeningMetricsTrackerProvider;

  private StoryFeatureHostModule_ProvideStoryFeatureHostFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<javax.inject.Provider<okhttp3.OkHttpClient>> mediaOkClientProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider, dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> authorizedWebViewFeatureProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider1Provider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper> openFileHelperWrapperProvider, dagger.internal.Provider<ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker> imageViewerOpeningMetricsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.mediaOkClientProvider = mediaOkClientProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
    this.provider1Provider = provider1Provider;
    this.openFileHelperWrapperProvider = openFileHelperWrapperProvider;
    this.imageViewerOpeningMetricsTrackerProvider = imageViewerOpeningMetricsTrackerProvider;
  }

  @Override
  public app.feature.StoryFeatureHost get() {
    return provideStoryFeatureHost(contextProvider.get(), providerProvider.get(), mediaOkClientProvider.get(), thumbProcessorProvider.get(), authorizedWebViewFeatureProvider.get(), provider1Provider.get(), openFileHelperWrapperProvider.get(), imageViewerOpeningMetricsTrackerProvider.get());
  }

  public static app.feature.StoryFeatureHost provideStoryFeatureHost(android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, javax.inject.Provider<okhttp3.OkHttpClient> mediaOkClient, ru.pelraro.cloud.utils.ThumbProcessor thumbProcessor, ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature authorizedWebViewFeature, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider1, ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper openFileHelperWrapper, ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker imageViewerOpeningMetricsTracker) {
    return Preconditions.checkNotNullFromProvides(app.feature.StoryFeatureHostModule.INSTANCE.provideStoryFeatureHost(context, provider, mediaOkClient, thumbProcessor, authorizedWebViewFeature, provider1, openFileHelperWrapper, imageViewerOpeningMetricsTracker));
  }
}
