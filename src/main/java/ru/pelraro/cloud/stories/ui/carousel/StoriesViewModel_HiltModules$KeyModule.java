/*
 * Adds StoriesViewModel's class key to the view-model key set of Hilt's activity-retained
 * component.
 */
package ru.pelraro.cloud.stories.ui.carousel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class StoriesViewModel_HiltModules$KeyModule {
  /**
   * The returned true is a placeholder, because only the presence of the key in the map matters.
   */
  @Provides
  @IntoMap
  @LazyClassKey(StoriesViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  private StoriesViewModel_HiltModules$KeyModule() {
  }
}
