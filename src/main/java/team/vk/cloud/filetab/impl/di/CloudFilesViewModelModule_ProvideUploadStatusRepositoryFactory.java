package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideUploadStatusRepositoryFactory implements Factory<ru.pelraro.cloud.feature.cloudfiles.upload.domain.UploadStatusRepository> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private CloudFilesViewModelModule_ProvideUploadStatusRepositoryFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.cloudfiles.upload.domain.UploadStatusRepository get() {
    return provideUploadStatusRepository(contextProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.feature.cloudfiles.upload.domain.UploadStatusRepository provideUploadStatusRepository(android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideUploadStatusRepository(context, provider));
  }
}
