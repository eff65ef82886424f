/*
 * Adds StoryViewModel to Hilt's ViewModel key set in the activity-retained component, using a lazy
 * class key so the class is named by string rather than loaded.
 */
package ru.pelraro.cloud.stories.ui;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class StoryViewModel_HiltModules$KeyModule {
  private StoryViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(StoryViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The constant true carries no data; the key alone marks membership.
    return true;
  }
}
