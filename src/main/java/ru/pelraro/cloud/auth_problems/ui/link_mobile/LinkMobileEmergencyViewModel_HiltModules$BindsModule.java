package ru.pelraro.cloud.auth_problems.ui.link_mobile;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts LinkMobileEmergencyViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class LinkMobileEmergencyViewModel_HiltModules$BindsModule {
  private LinkMobileEmergencyViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(LinkMobileEmergencyViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(LinkMobileEmergencyViewModel vm);
}
