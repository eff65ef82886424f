package ru.pelraro.cloud.di.module.work;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerModule_ProvidePostMultipleDownloadFactory implements Factory<ru.pelraro.cloud.downloadadapter.post.PostMultipleDownload> {
  private final ru.pelraro.cloud.di.module.work.WorkManagerModule module;

  private final dagger.internal.Provider<vk.team.cloud.download.api.PostObjectDownloadListUseCase> postObjectDownloadListUseCaseProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.post.CloudSDKSelectionRepository> cloudSDKSelectionRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.post.FileDownloadAvailableChecker> fileDownloadAvailableCheckerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.post.GetFilesFromFoldersToDestination> getFilesFromFoldersToDestinationProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer> downloadParamsInitializerProvider;

  private WorkManagerModule_ProvidePostMultipleDownloadFactory(ru.pelraro.cloud.di.module.work.WorkManagerModule module, dagger.internal.Provider<vk.team.cloud.download.api.PostObjectDownloadListUseCase> postObjectDownloadListUseCaseProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.post.CloudSDKSelectionRepository> cloudSDKSelectionRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.post.FileDownloadAvailableChecker> fileDownloadAvailableCheckerProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.post.GetFilesFromFoldersToDestination> getFilesFromFoldersToDestinationProvider, dagger.internal.Provider<ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer> downloadParamsInitializerProvider) {
    this.module = module;
    this.postObjectDownloadListUseCaseProvider = postObjectDownloadListUseCaseProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.providerProvider = providerProvider;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.cloudSDKSelectionRepositoryProvider = cloudSDKSelectionRepositoryProvider;
    this.fileDownloadAvailableCheckerProvider = fileDownloadAvailableCheckerProvider;
    this.getFilesFromFoldersToDestinationProvider = getFilesFromFoldersToDestinationProvider;
    this.downloadParamsInitializerProvider = downloadParamsInitializerProvider;
  }

  @Override
  public ru.pelraro.cloud.downloadadapter.post.PostMultipleDownload get() {
    return providePostMultipleDownload(module, postObjectDownloadListUseCaseProvider.get(), userAgentProviderProvider.get(), providerProvider.get(), contextProvider.get(), coroutineScopeProvider.get(), cloudSDKSelectionRepositoryProvider.get(), fileDownloadAvailableCheckerProvider.get(), getFilesFromFoldersToDestinationProvider.get(), downloadParamsInitializerProvider.get());
  }

  public static ru.pelraro.cloud.downloadadapter.post.PostMultipleDownload providePostMultipleDownload(ru.pelraro.cloud.di.module.work.WorkManagerModule instance, vk.team.cloud.download.api.PostObjectDownloadListUseCase postObjectDownloadListUseCase, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, android.content.Context context, kotlinx.coroutines.CoroutineScope coroutineScope, ru.pelraro.cloud.downloadadapter.post.CloudSDKSelectionRepository cloudSDKSelectionRepository, ru.pelraro.cloud.downloadadapter.post.FileDownloadAvailableChecker fileDownloadAvailableChecker, ru.pelraro.cloud.downloadadapter.post.GetFilesFromFoldersToDestination getFilesFromFoldersToDestination, ru.pelraro.cloud.downloadadapter.downloader.DownloadParamsInitializer downloadParamsInitializer) {
    return Preconditions.checkNotNullFromProvides(instance.providePostMultipleDownload(postObjectDownloadListUseCase, userAgentProvider, provider, context, coroutineScope, cloudSDKSelectionRepository, fileDownloadAvailableChecker, getFilesFromFoldersToDestination, downloadParamsInitializer));
  }
}
