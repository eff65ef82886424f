package ru.pelraro.cloud.presentation.album;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AlbumsViewModelV2 into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AlbumsViewModelV2_HiltModules$BindsModule {
  private AlbumsViewModelV2_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AlbumsViewModelV2.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AlbumsViewModelV2 vm);
}
