/*
 * Dagger module in the activity-retained component whose only method adds a true entry, keyed
 * lazily by AutoUploadViewModel, to Hilt's view model key set, marking that class as one Hilt
 * creates; the private constructor keeps it static-only.
 */
package ru.pelraro.cloud.gallery.v2.autoupload;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AutoUploadViewModel_HiltModules$KeyModule {
  private AutoUploadViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(AutoUploadViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
