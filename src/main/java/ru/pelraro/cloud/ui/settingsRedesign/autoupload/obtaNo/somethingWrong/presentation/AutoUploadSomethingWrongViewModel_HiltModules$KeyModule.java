/*
 * Dagger module in ActivityRetainedComponent that adds AutoUploadSomethingWrongViewModel's class,
 * as a lazy class key, to the HiltViewModelMap key set.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AutoUploadSomethingWrongViewModel_HiltModules$KeyModule {
  private AutoUploadSomethingWrongViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(AutoUploadSomethingWrongViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is a constant; the entry's key is what registers the class.
    return true;
  }
}
