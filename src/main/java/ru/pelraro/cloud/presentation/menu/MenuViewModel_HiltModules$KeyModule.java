/*
 * Registers MenuViewModel in Hilt's view model key set. The provider puts a true value into a map
 * keyed lazily by the MenuViewModel class, inside the activity-retained component.
 */
package ru.pelraro.cloud.presentation.menu;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class MenuViewModel_HiltModules$KeyModule {
  private MenuViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(MenuViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
