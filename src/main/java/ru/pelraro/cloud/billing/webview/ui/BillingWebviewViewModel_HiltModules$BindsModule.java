package ru.pelraro.cloud.billing.webview.ui;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts BillingWebviewViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class BillingWebviewViewModel_HiltModules$BindsModule {
  private BillingWebviewViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(BillingWebviewViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(BillingWebviewViewModel vm);
}
