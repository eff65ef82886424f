/*
 * Registers SettingsPinEditActivityViewModel in Hilt's ViewModel key set for the activity-retained
 * component, so Hilt's ViewModel factory will create that class.
 */
package ru.pelraro.cloud.ui.settings.views;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("RestrictTo")
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SettingsPinEditActivityViewModel_HiltModules$KeyModule {
  /**
   * The entry's value is always true; membership comes from the class key alone.
   */
  @Provides
  @IntoMap
  @LazyClassKey(SettingsPinEditActivityViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  /**
   * Private, because the only member is a static provider.
   */
  private SettingsPinEditActivityViewModel_HiltModules$KeyModule() {
  }
}
