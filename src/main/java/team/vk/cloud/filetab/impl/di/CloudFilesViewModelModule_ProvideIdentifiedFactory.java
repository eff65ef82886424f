package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideIdentifiedFactory implements Factory<billing4.Identified> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private CloudFilesViewModelModule_ProvideIdentifiedFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public billing4.Identified get() {
    return provideIdentified(providerProvider.get());
  }

  public static billing4.Identified provideIdentified(team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideIdentified(provider));
  }
}
