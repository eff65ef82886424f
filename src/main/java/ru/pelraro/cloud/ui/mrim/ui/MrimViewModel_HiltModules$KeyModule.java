/*
 * Adds MrimViewModel's class key to Hilt's view-model key set, installed in the activity-retained
 * component.
 */
package ru.pelraro.cloud.ui.mrim.ui;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class MrimViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(MrimViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is a constant; the class key under LazyClassKey is what registers the view model.
    return true;
  }

  private MrimViewModel_HiltModules$KeyModule() {
  }
}
