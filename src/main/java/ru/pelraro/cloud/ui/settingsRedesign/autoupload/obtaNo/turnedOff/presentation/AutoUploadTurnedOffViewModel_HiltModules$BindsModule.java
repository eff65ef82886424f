package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AutoUploadTurnedOffViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AutoUploadTurnedOffViewModel_HiltModules$BindsModule {
  private AutoUploadTurnedOffViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AutoUploadTurnedOffViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AutoUploadTurnedOffViewModel vm);
}
