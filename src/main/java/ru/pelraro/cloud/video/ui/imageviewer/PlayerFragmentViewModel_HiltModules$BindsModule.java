package ru.pelraro.cloud.video.ui.imageviewer;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts PlayerFragmentViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class PlayerFragmentViewModel_HiltModules$BindsModule {
  private PlayerFragmentViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(PlayerFragmentViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PlayerFragmentViewModel vm);
}
