package ru.pelraro.cloud.presentation.deleteAccount;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts DeleteAccountViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class DeleteAccountViewModel_HiltModules$BindsModule {
  private DeleteAccountViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(DeleteAccountViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(DeleteAccountViewModel vm);
}
