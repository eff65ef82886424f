package ru.pelraro.cloud.ui.settings.views;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts SettingsPinEditActivityViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class SettingsPinEditActivityViewModel_HiltModules$BindsModule {
  private SettingsPinEditActivityViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(SettingsPinEditActivityViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SettingsPinEditActivityViewModel vm);
}
