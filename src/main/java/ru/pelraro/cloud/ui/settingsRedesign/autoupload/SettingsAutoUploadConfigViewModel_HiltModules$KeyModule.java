/*
 * Registers SettingsAutoUploadConfigViewModel with Hilt's view model factory by adding a true
 * marker, keyed lazily by its class, to the activity-retained component's key set. The private
 * constructor and static provide() mean no module instance is needed.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SettingsAutoUploadConfigViewModel_HiltModules$KeyModule {
  private SettingsAutoUploadConfigViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(SettingsAutoUploadConfigViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
