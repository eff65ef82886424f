/*
 * Marks GalleryViewModel for Hilt's view-model lookup by binding true under its class key in the
 * key-set map of the activity-retained component.
 */
package ru.pelraro.cloud.gallery.v2;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class GalleryViewModel_HiltModules$KeyModule {
  private GalleryViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(GalleryViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the key matters here; the value is always true.
    return true;
  }
}
