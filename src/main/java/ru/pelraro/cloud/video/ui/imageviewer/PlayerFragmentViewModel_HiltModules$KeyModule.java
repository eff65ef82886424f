/*
 * Hilt module in the activity-retained component that adds PlayerFragmentViewModel, under a lazy
 * class key, to Hilt's view model key set. The true value only marks the class as a Hilt view
 * model.
 */
package ru.pelraro.cloud.video.ui.imageviewer;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class PlayerFragmentViewModel_HiltModules$KeyModule {
  private PlayerFragmentViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(PlayerFragmentViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
