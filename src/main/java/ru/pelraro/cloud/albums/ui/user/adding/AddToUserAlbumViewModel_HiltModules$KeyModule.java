/*
 * Registers AddToUserAlbumViewModel in Hilt's view-model key set for the activity-retained
 * component: provide() puts true into a map under its lazy class key.
 */
package ru.pelraro.cloud.albums.ui.user.adding;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AddToUserAlbumViewModel_HiltModules$KeyModule {
  /**
   * Private, so the module is used only through its static provider method.
   */
  private AddToUserAlbumViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(AddToUserAlbumViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
