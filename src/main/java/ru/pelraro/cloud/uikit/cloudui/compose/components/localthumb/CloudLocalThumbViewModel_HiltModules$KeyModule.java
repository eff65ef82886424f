/*
 * Registers CloudLocalThumbViewModel in Hilt's ViewModel key set in the activity-retained
 * component, so Hilt's ViewModel factory treats that class as injectable.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CloudLocalThumbViewModel_HiltModules$KeyModule {
  /**
   * Private so the module cannot be instantiated; Dagger calls the static provide method without
   * an instance.
   */
  private CloudLocalThumbViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CloudLocalThumbViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
