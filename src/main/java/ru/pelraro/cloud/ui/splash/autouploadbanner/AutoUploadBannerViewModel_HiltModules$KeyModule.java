/*
 * Registers AutoUploadBannerViewModel's class key, with the value true, in the key-set map of the
 * activity-retained component.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AutoUploadBannerViewModel_HiltModules$KeyModule {
  private AutoUploadBannerViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @LazyClassKey(AutoUploadBannerViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is the constant true; the key is what this entry adds.
    return true;
  }
}
