package ru.pelraro.cloud.ui.splash.paidrollback;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts PaidRollbackViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class PaidRollbackViewModel_HiltModules$BindsModule {
  private PaidRollbackViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(PaidRollbackViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PaidRollbackViewModel vm);
}
