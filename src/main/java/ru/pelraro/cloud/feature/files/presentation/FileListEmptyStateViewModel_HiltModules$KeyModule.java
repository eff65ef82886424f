/*
 * Registers FileListEmptyStateViewModel in Hilt's ViewModel key set for the activity-retained
 * component, by adding the value true under that class's lazy class key. The boolean itself
 * carries no data.
 */
package ru.pelraro.cloud.feature.files.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FileListEmptyStateViewModel_HiltModules$KeyModule {
  private FileListEmptyStateViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(FileListEmptyStateViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
