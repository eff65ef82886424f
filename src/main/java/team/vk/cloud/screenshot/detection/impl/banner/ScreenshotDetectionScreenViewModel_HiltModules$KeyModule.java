/*
 * Hilt module that adds ScreenshotDetectionScreenViewModel's class to the HiltViewModelMap key set
 * of the activity-retained component. This lets Hilt's ViewModel factory recognize the class as
 * injectable.
 */
package team.vk.cloud.screenshot.detection.impl.banner;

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
  /**
   * The private constructor blocks instantiation, since the only provider is static.
   */
  private ScreenshotDetectionScreenViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ScreenshotDetectionScreenViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
