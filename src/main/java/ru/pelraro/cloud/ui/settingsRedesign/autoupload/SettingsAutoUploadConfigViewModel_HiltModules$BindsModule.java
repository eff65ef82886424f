package ru.pelraro.cloud.ui.settingsRedesign.autoupload;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts SettingsAutoUploadConfigViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class SettingsAutoUploadConfigViewModel_HiltModules$BindsModule {
  private SettingsAutoUploadConfigViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(SettingsAutoUploadConfigViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SettingsAutoUploadConfigViewModel vm);
}
