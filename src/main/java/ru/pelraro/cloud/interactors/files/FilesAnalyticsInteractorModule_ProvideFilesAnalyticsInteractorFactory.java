package ru.pelraro.cloud.interactors.files;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilesAnalyticsInteractorModule_ProvideFilesAnalyticsInteractorFactory implements Factory<ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor> {
  private final dagger.internal.Provider<ru.pelraro.cloud.analytics.FilesAnalytics> filesAnalyticsProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.interactors.files.PublicInfoService> publicInfoServiceProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  private FilesAnalyticsInteractorModule_ProvideFilesAnalyticsInteractorFactory(dagger.internal.Provider<ru.pelraro.cloud.analytics.FilesAnalytics> filesAnalyticsProvider, dagger.internal.Provider<ru.pelraro.cloud.interactors.files.PublicInfoService> publicInfoServiceProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.filesAnalyticsProvider = filesAnalyticsProvider;
    this.publicInfoServiceProvider = publicInfoServiceProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor get() {
    return provideFilesAnalyticsInteractor(filesAnalyticsProvider.get(), publicInfoServiceProvider.get(), coroutineScopeProvider.get(), ioDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor provideFilesAnalyticsInteractor(ru.pelraro.cloud.analytics.FilesAnalytics filesAnalytics, ru.pelraro.cloud.interactors.files.PublicInfoService publicInfoService, kotlinx.coroutines.CoroutineScope coroutineScope, kotlinx.coroutines.CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractorModule.INSTANCE.provideFilesAnalyticsInteractor(filesAnalytics, publicInfoService, coroutineScope, ioDispatcher));
  }
}
