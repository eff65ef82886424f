/*
 * Adds CleanupViewModel's class key to Hilt's view-model key set in the ActivityRetainedComponent,
 * so Hilt's factory treats it as a Hilt view model.
 */
package team.vk.cloud.garrerel.ui.main.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CleanupViewModel_HiltModules$KeyModule {
  /**
   * The private constructor keeps this module, which has only a static method, from being
   * instantiated.
   */
  private CleanupViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CleanupViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
