/*
 * Adds AlbumsViewModelV2 to Hilt's view-model key set in the activity-retained component, through
 * a map entry with the value true keyed lazily by its class. The private constructor means the
 * module is never instantiated.
 */
package ru.pelraro.cloud.presentation.album;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AlbumsViewModelV2_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(AlbumsViewModelV2.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {return true;}

  private AlbumsViewModelV2_HiltModules$KeyModule() {
  }
}
