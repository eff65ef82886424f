/*
 * Registers StoryPageViewModel in the view model key set of the activity-retained component by
 * contributing true under its lazy class key.
 */
package ru.pelraro.cloud.stories.viewer.page;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class StoryPageViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(StoryPageViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  /**
   * Private, so the class is never instantiated, and provide is static.
   */
  private StoryPageViewModel_HiltModules$KeyModule() {
  }
}
