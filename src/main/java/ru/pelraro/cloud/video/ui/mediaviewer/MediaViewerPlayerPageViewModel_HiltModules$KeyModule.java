/*
 * Dagger module in the activity-retained component that adds MediaViewerPlayerPageViewModel's
 * class key to Hilt's ViewModel key set; the true value only marks membership.
 */
package ru.pelraro.cloud.video.ui.mediaviewer;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class MediaViewerPlayerPageViewModel_HiltModules$KeyModule {
  /**
   * Private, so the module is never instantiated.
   */
  private MediaViewerPlayerPageViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @LazyClassKey(MediaViewerPlayerPageViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
