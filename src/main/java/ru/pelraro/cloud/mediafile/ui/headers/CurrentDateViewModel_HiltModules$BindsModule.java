package ru.pelraro.cloud.mediafile.ui.headers;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CurrentDateViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CurrentDateViewModel_HiltModules$BindsModule {
  private CurrentDateViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CurrentDateViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CurrentDateViewModel vm);
}
