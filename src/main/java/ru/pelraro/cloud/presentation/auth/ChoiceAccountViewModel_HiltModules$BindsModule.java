package ru.pelraro.cloud.presentation.auth;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ChoiceAccountViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ChoiceAccountViewModel_HiltModules$BindsModule {
  private ChoiceAccountViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ChoiceAccountViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ChoiceAccountViewModel vm);
}
