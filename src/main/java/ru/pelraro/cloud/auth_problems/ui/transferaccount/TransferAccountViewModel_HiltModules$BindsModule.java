package ru.pelraro.cloud.auth_problems.ui.transferaccount;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts TransferAccountViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class TransferAccountViewModel_HiltModules$BindsModule {
  private TransferAccountViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(TransferAccountViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TransferAccountViewModel vm);
}
