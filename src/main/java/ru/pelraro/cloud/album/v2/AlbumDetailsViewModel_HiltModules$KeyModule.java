/*
 * Adds AlbumDetailsViewModel's class key to Hilt's view-model key set in the activity-retained
 * component, so Hilt's view-model factory handles that class.
 */
package ru.pelraro.cloud.album.v2;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AlbumDetailsViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(AlbumDetailsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is only a presence marker; the map key carries the meaning.
    return true;
  }

  private AlbumDetailsViewModel_HiltModules$KeyModule() {
  }
}
