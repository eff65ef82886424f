package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideObserveManualUploadStatusUseCaseFactory implements Factory<ru.pelraro.cloud.feature.cloudfiles.upload.domain.ObserveManualUploadStatusUseCase> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.cloudfiles.upload.domain.UploadStatusRepository> uploadStatusRepositoryProvider;

  private CloudFilesViewModelModule_ProvideObserveManualUploadStatusUseCaseFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.cloudfiles.upload.domain.UploadStatusRepository> uploadStatusRepositoryProvider) {
    this.uploadStatusRepositoryProvider = uploadStatusRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.cloudfiles.upload.domain.ObserveManualUploadStatusUseCase get() {
    return provideObserveManualUploadStatusUseCase(uploadStatusRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.feature.cloudfiles.upload.domain.ObserveManualUploadStatusUseCase provideObserveManualUploadStatusUseCase(ru.pelraro.cloud.feature.cloudfiles.upload.domain.UploadStatusRepository uploadStatusRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideObserveManualUploadStatusUseCase(uploadStatusRepository));
  }
}
