/*
 * Marks AboutViewModel for Hilt's view model factory by adding a true entry, keyed lazily by its
 * class, to the key set of the activity-retained component; the value is only a marker.
 */
package ru.pelraro.cloud.ui.settingsRedesign.about;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AboutViewModel_HiltModules$KeyModule {
  private AboutViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(AboutViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
