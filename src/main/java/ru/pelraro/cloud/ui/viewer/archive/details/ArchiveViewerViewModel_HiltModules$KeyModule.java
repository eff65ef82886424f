/*
 * Dagger module installed in ActivityRetainedComponent. It adds ArchiveViewerViewModel's class key
 * to Hilt's view model key set. The true value only marks that the key is present.
 */
package ru.pelraro.cloud.ui.viewer.archive.details;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ArchiveViewerViewModel_HiltModules$KeyModule {
  /**
   * Private because only the static provide method is used.
   */
  private ArchiveViewerViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ArchiveViewerViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
