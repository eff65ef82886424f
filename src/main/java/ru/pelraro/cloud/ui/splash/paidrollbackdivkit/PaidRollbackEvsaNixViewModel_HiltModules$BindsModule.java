package ru.pelraro.cloud.ui.splash.paidrollbackdivkit;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts PaidRollbackEvsaNixViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class PaidRollbackEvsaNixViewModel_HiltModules$BindsModule {
  private PaidRollbackEvsaNixViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(PaidRollbackEvsaNixViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PaidRollbackEvsaNixViewModel vm);
}
