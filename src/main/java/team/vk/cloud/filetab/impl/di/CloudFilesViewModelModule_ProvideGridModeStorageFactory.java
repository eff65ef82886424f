package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideGridModeStorageFactory implements Factory<gridmode.GridModeStorage> {
  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private CloudFilesViewModelModule_ProvideGridModeStorageFactory(dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public gridmode.GridModeStorage get() {
    return provideGridModeStorage(preferencesProvider.get());
  }

  public static gridmode.GridModeStorage provideGridModeStorage(ru.pelraro.cloud.utils.Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideGridModeStorage(preferences));
  }
}
