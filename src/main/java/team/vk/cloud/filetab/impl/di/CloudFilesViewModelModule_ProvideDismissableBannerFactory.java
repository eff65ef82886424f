package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideDismissableBannerFactory implements Factory<billing4.DismissableBanner> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.cloudfiles.upload.domain.ObserveManualUploadStatusUseCase> observeManualUploadStatusUseCaseProvider;

  private CloudFilesViewModelModule_ProvideDismissableBannerFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.cloudfiles.upload.domain.ObserveManualUploadStatusUseCase> observeManualUploadStatusUseCaseProvider) {
    this.observeManualUploadStatusUseCaseProvider = observeManualUploadStatusUseCaseProvider;
  }

  @Override
  public billing4.DismissableBanner get() {
    return provideDismissableBanner(observeManualUploadStatusUseCaseProvider.get());
  }

  public static billing4.DismissableBanner provideDismissableBanner(ru.pelraro.cloud.feature.cloudfiles.upload.domain.ObserveManualUploadStatusUseCase observeManualUploadStatusUseCase) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideDismissableBanner(observeManualUploadStatusUseCase));
  }
}
