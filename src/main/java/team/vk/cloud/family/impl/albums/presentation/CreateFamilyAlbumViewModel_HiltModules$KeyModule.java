/*
 * Registers CreateFamilyAlbumViewModel in Hilt's set of view model keys for the activity-retained
 * component; the map entry is keyed by the class, and its boolean value only marks presence, so
 * true is all it needs.
 */
package team.vk.cloud.family.impl.albums.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CreateFamilyAlbumViewModel_HiltModules$KeyModule {
  private CreateFamilyAlbumViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CreateFamilyAlbumViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
