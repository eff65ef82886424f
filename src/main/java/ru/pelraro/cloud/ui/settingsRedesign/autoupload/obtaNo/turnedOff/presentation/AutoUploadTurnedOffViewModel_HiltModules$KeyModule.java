/*
 * Contributes the turned-off auto-upload view model to Hilt's view-model key set. A module
 * installed in the activity-retained component adds a true entry, keyed lazily by that view
 * model's class.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AutoUploadTurnedOffViewModel_HiltModules$KeyModule {
  private AutoUploadTurnedOffViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @LazyClassKey(AutoUploadTurnedOffViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
