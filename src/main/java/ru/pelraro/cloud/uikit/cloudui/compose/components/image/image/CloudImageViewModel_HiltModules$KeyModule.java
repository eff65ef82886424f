/*
 * Hilt module that lives in the activity-retained component and puts CloudImageViewModel's class
 * into Hilt's view-model key set, using a lazy class key.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image.image;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CloudImageViewModel_HiltModules$KeyModule {
  private CloudImageViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CloudImageViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is a constant; only the map entry's class key matters.
    return true;
  }
}
