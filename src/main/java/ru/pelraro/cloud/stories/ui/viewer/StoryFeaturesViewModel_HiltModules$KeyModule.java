/*
 * Marks StoryFeaturesViewModel as a Hilt view model by adding a true entry, keyed lazily by its
 * class, to the key set map in ActivityRetainedComponent.
 */
package ru.pelraro.cloud.stories.ui.viewer;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class StoryFeaturesViewModel_HiltModules$KeyModule {
  private StoryFeaturesViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(StoryFeaturesViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
