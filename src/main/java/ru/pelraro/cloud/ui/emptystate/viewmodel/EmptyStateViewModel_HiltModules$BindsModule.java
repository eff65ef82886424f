package ru.pelraro.cloud.ui.emptystate.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts EmptyStateViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class EmptyStateViewModel_HiltModules$BindsModule {
  private EmptyStateViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(EmptyStateViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(EmptyStateViewModel vm);
}
