/*
 * Registers FileDownloadViewModel in Hilt's view-model key set within the activity-retained
 * component, so the Hilt factory recognizes that class. The provided true is the map value stored
 * for that key.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FileDownloadViewModel_HiltModules$KeyModule {
  private FileDownloadViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(FileDownloadViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
