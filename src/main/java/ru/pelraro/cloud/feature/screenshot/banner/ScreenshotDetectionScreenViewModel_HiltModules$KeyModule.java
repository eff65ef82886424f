/*
 * Registers ScreenshotDetectionScreenViewModel in Hilt's view-model key set for the
 * activity-retained component.
 */
package ru.pelraro.cloud.feature.screenshot.banner;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ScreenshotDetectionScreenViewModel_HiltModules$KeyModule {
  private ScreenshotDetectionScreenViewModel_HiltModules$KeyModule() {
  }

  /**
   * The boolean is only the map value; the entry's presence, keyed by the view model class, is
   * what counts.
   */
  @Provides
  @IntoMap
  @LazyClassKey(ScreenshotDetectionScreenViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
