package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AutoUploadSomethingWrongViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AutoUploadSomethingWrongViewModel_HiltModules$BindsModule {
  private AutoUploadSomethingWrongViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AutoUploadSomethingWrongViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AutoUploadSomethingWrongViewModel vm);
}
