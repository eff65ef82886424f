package team.vk.cloud.filetab.impl.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Not instantiable; it only marks CloudFilesImageViewModel as present in the Hilt view-model key set.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CloudFilesImageViewModel_HiltModules$KeyModule {
  private CloudFilesImageViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CloudFilesImageViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
