package ru.pelraro.cloud.presentation.blackfriday;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts LoadProductsViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class LoadProductsViewModel_HiltModules$BindsModule {
  private LoadProductsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(LoadProductsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(LoadProductsViewModel vm);
}
