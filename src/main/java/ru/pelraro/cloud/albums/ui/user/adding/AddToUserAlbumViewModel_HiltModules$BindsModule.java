package ru.pelraro.cloud.albums.ui.user.adding;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AddToUserAlbumViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AddToUserAlbumViewModel_HiltModules$BindsModule {
  private AddToUserAlbumViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AddToUserAlbumViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AddToUserAlbumViewModel vm);
}
