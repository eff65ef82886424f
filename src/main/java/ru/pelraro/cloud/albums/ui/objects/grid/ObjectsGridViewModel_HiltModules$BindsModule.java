package ru.pelraro.cloud.albums.ui.objects.grid;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ObjectsGridViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ObjectsGridViewModel_HiltModules$BindsModule {
  private ObjectsGridViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ObjectsGridViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ObjectsGridViewModel vm);
}
