package ru.pelraro.cloud.feature.upload.permissionrequestpromo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsRequestPromoDependenciesModule_ProvidePermissionsRequestPromoDependenciesFactory implements Factory<team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private PermissionsRequestPromoDependenciesModule_ProvidePermissionsRequestPromoDependenciesFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies get() {
    return providePermissionsRequestPromoDependencies(autoUploadSettingsRepositoryProvider.get());
  }

  public static team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies providePermissionsRequestPromoDependencies(ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.upload.permissionrequestpromo.di.PermissionsRequestPromoDependenciesModule.INSTANCE.providePermissionsRequestPromoDependencies(autoUploadSettingsRepository));
  }
}
