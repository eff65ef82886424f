package ru.pelraro.cloud.universalpromo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UniversalPromoAutoUploadModule_ProvideUniversalPromoAutoUploadHelperFactory implements Factory<ru.pelraro.cloud.universalpromo.UniversalPromoAutoUploadHelper> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private UniversalPromoAutoUploadModule_ProvideUniversalPromoAutoUploadHelperFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.universalpromo.UniversalPromoAutoUploadHelper get() {
    return provideUniversalPromoAutoUploadHelper(autoUploadSettingsRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.universalpromo.UniversalPromoAutoUploadHelper provideUniversalPromoAutoUploadHelper(ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.universalpromo.UniversalPromoAutoUploadModule.INSTANCE.provideUniversalPromoAutoUploadHelper(autoUploadSettingsRepository));
  }
}
