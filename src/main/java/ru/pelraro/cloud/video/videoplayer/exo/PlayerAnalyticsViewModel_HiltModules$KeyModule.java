/*
 * Registers PlayerAnalyticsViewModel in Hilt's view model key set for the activity-retained
 * component. This marks the class as a view model that Hilt may create.
 */
package ru.pelraro.cloud.video.videoplayer.exo;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class PlayerAnalyticsViewModel_HiltModules$KeyModule {
  /**
   * The private constructor leaves the static provide method as the module's only entry point.
   */
  private PlayerAnalyticsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(PlayerAnalyticsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
