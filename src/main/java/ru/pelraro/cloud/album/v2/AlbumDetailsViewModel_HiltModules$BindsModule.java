package ru.pelraro.cloud.album.v2;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AlbumDetailsViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AlbumDetailsViewModel_HiltModules$BindsModule {
  private AlbumDetailsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AlbumDetailsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AlbumDetailsViewModel vm);
}
