/*
 * Contributes AlbumsMapViewModel's class as a key to Hilt's view-model key map in the
 * activity-retained component; each entry's value is true.
 */
package ru.pelraro.cloud.presentation.albumsmap;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AlbumsMapViewModel_HiltModules$KeyModule {
  /**
   * Private because the only provider is static, so no instance is needed.
   */
  private AlbumsMapViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(AlbumsMapViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
