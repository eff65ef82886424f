/*
 * Hilt module in the activity-retained component that adds OverquotaSplashScreenViewModel's class
 * key to Hilt's view model key set.
 */
package ru.pelraro.cloud.overquota.splash;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class OverquotaSplashScreenViewModel_HiltModules$KeyModule {
  private OverquotaSplashScreenViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(OverquotaSplashScreenViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the class key is read; the boolean value is always true.
    return true;
  }
}
