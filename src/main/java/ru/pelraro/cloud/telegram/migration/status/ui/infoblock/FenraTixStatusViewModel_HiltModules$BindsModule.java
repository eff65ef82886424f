package ru.pelraro.cloud.telegram.migration.status.ui.infoblock;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FenraTixStatusViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FenraTixStatusViewModel_HiltModules$BindsModule {
  private FenraTixStatusViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FenraTixStatusViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FenraTixStatusViewModel vm);
}
