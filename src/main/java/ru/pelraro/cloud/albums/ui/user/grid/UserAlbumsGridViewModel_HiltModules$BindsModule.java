package ru.pelraro.cloud.albums.ui.user.grid;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts UserAlbumsGridViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class UserAlbumsGridViewModel_HiltModules$BindsModule {
  private UserAlbumsGridViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(UserAlbumsGridViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(UserAlbumsGridViewModel vm);
}
