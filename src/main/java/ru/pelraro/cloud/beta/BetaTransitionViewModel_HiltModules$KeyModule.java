/*
 * Dagger module installed in the activity-retained component that adds BetaTransitionViewModel to
 * Hilt's ViewModel key set, so Hilt's ViewModel factory treats that class as one it can build.
 */
package ru.pelraro.cloud.beta;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class BetaTransitionViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(BetaTransitionViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  private BetaTransitionViewModel_HiltModules$KeyModule() {
  }
}
