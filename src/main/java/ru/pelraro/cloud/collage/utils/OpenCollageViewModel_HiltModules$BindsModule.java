package ru.pelraro.cloud.collage.utils;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts OpenCollageViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class OpenCollageViewModel_HiltModules$BindsModule {
  private OpenCollageViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(OpenCollageViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(OpenCollageViewModel vm);
}
