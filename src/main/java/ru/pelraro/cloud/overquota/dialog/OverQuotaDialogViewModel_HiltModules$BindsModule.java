package ru.pelraro.cloud.overquota.dialog;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts OverQuotaDialogViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class OverQuotaDialogViewModel_HiltModules$BindsModule {
  private OverQuotaDialogViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(OverQuotaDialogViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(OverQuotaDialogViewModel vm);
}
