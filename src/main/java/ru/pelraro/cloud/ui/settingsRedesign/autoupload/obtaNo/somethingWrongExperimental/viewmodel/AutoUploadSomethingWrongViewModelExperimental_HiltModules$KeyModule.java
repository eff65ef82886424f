/*
 * Dagger module in ActivityRetainedComponent that contributes
 * AutoUploadSomethingWrongViewModelExperimental's class as a lazy key in the HiltViewModelMap key
 * set.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.viewmodel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AutoUploadSomethingWrongViewModelExperimental_HiltModules$KeyModule {
  /**
   * Private constructor: the module is used only through its static provider, whose constant true
   * value matters less than its key.
   */
  private AutoUploadSomethingWrongViewModelExperimental_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(AutoUploadSomethingWrongViewModelExperimental.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
