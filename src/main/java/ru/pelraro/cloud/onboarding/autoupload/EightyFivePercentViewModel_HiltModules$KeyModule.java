/*
 * Marks EightyFivePercentViewModel as Hilt-managed by adding its class to the activity-retained
 * view-model key set.
 */
package ru.pelraro.cloud.onboarding.autoupload;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class EightyFivePercentViewModel_HiltModules$KeyModule {
  private EightyFivePercentViewModel_HiltModules$KeyModule() {
  }

  /**
   * Adds one map entry keyed by the view-model class; Hilt checks these keys when it picks its
   * factory.
   */
  @Provides
  @IntoMap
  @LazyClassKey(EightyFivePercentViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
  return true;
  }
}
