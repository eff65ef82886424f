/*
 * Adds NoSuchStoryViewModel to Hilt's view model key set in the ActivityRetainedComponent, so the
 * Hilt view model factory can create that class.
 */
package ru.pelraro.cloud.stories.ui.pages.nosuchstory;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class NoSuchStoryViewModel_HiltModules$KeyModule {
  private NoSuchStoryViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @LazyClassKey(NoSuchStoryViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The true value carries no information. The class key is the entry that matters.
    return true;
  }
}
