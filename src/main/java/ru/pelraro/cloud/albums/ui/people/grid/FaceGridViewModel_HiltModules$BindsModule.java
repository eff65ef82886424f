package ru.pelraro.cloud.albums.ui.people.grid;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FaceGridViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FaceGridViewModel_HiltModules$BindsModule {
  private FaceGridViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FaceGridViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FaceGridViewModel vm);
}
