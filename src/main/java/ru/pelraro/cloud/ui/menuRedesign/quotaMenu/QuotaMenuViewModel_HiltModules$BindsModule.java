package ru.pelraro.cloud.ui.menuRedesign.quotaMenu;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts QuotaMenuViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class QuotaMenuViewModel_HiltModules$BindsModule {
  private QuotaMenuViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(QuotaMenuViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(QuotaMenuViewModel vm);
}
