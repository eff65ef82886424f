/*
 * Adds AlbumsTransitViewModel to Hilt's view-model key set in the activity-retained component,
 * through a map entry with the value true keyed lazily by its class. The private constructor means
 * the module itself is never instantiated.
 */
package ru.pelraro.cloud.presentation.albums_map;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AlbumsTransitViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(AlbumsTransitViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {return true;}

  private AlbumsTransitViewModel_HiltModules$KeyModule() {
  }
}
