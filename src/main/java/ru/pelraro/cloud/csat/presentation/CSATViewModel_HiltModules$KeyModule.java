/*
 * Registers CSATViewModel in Hilt's view model key set for the activity-retained component. It
 * uses a static provider whose true entry is keyed lazily by the class, and the private
 * constructor prevents instances.
 */
package ru.pelraro.cloud.csat.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CSATViewModel_HiltModules$KeyModule {
  private CSATViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CSATViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
