/*
 * Registers TripsGridViewModel in Hilt's view-model key set for the activity-retained component:
 * provide() puts true into a map under its lazy class key.
 */
package ru.pelraro.cloud.albums.ui.trips.grid;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class TripsGridViewModelKeyModule {
  /**
   * Private, so the module is used only through its static provider method.
   */
  private TripsGridViewModelKeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(TripsGridViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
