package ru.pelraro.cloud.albums.ui.main;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AlbumsMainViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AlbumsMainViewModel_HiltModules$BindsModule {
  private AlbumsMainViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AlbumsMainViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AlbumsMainViewModel vm);
}
