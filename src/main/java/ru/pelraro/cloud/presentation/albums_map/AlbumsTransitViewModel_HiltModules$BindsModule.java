package ru.pelraro.cloud.presentation.albums_map;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AlbumsTransitViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AlbumsTransitViewModel_HiltModules$BindsModule {
  private AlbumsTransitViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AlbumsTransitViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AlbumsTransitViewModel vm);
}
