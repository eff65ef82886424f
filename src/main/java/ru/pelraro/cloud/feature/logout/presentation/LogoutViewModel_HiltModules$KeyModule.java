/*
 * Adds a true entry keyed by the LogoutViewModel class to Hilt's view-model key set in the
 * activity-retained component. Hilt treats the view models in this set as ones it can create
 * through its view-model factory.
 */
package ru.pelraro.cloud.feature.logout.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class LogoutViewModel_HiltModules$KeyModule {
  private LogoutViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(LogoutViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
