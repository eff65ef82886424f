package ru.pelraro.cloud.presentation.albumsmap;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AlbumsMapViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AlbumsMapViewModel_HiltModules$BindsModule {
  private AlbumsMapViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AlbumsMapViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AlbumsMapViewModel vm);
}
