package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideEligibilityCheckerFactory implements Factory<billing4.EligibilityChecker> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.cloudfiles.data.CloudFilesApi> cloudFilesApiProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private CloudFilesViewModelModule_ProvideEligibilityCheckerFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.cloudfiles.data.CloudFilesApi> cloudFilesApiProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.cloudFilesApiProvider = cloudFilesApiProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public billing4.EligibilityChecker get() {
    return provideEligibilityChecker(cloudFilesApiProvider.get(), providerProvider.get());
  }

  public static billing4.EligibilityChecker provideEligibilityChecker(ru.pelraro.cloud.feature.cloudfiles.data.CloudFilesApi cloudFilesApi, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideEligibilityChecker(cloudFilesApi, provider));
  }
}
