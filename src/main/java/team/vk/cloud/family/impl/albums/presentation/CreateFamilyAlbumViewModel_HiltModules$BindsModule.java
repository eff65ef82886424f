package team.vk.cloud.family.impl.albums.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CreateFamilyAlbumViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CreateFamilyAlbumViewModel_HiltModules$BindsModule {
  private CreateFamilyAlbumViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CreateFamilyAlbumViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CreateFamilyAlbumViewModel vm);
}
