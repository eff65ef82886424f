package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvidePostDownloadFactory implements Factory<ru.pelraro.cloud.downloadadapter.post.PostDownload> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<vk.team.cloud.download.api.PostObjectDownloadUseCase> postObjectDownloadUseCaseProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.post.FileDownloadAvailableChecker> fileDownloadAvailableCheckerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer> downloadParamsInitializerProvider;

  private WorkManagerModule_ProvidePostDownloadFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<vk.team.cloud.download.api.PostObjectDownloadUseCase> postObjectDownloadUseCaseProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.post.FileDownloadAvailableChecker> fileDownloadAvailableCheckerProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer> downloadParamsInitializerProvider) {
    this.module = module;
    this.postObjectDownloadUseCaseProvider = postObjectDownloadUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.fileDownloadAvailableCheckerProvider = fileDownloadAvailableCheckerProvider;
    this.downloadParamsInitializerProvider = downloadParamsInitializerProvider;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.post.PostDownload get() {
    return providePostDownload(module, postObjectDownloadUseCaseProvider.get(), coroutineDispatcherProvider.get(), fileDownloadAvailableCheckerProvider.get(), downloadParamsInitializerProvider.get());
  }

  public static ru.pelraro.cloud.downloadadapter.post.PostDownload providePostDownload(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, vk.team.cloud.download.api.PostObjectDownloadUseCase postObjectDownloadUseCase, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, ru.pelraro.cloud.downloadadapter.post.FileDownloadAvailableChecker fileDownloadAvailableChecker, ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer downloadParamsInitializer) {
    return Preconditions.checkNotNullFromProvides(instance.providePostDownload(postObjectDownloadUseCase, coroutineDispatcher, fileDownloadAvailableChecker, downloadParamsInitializer));
  }
}
