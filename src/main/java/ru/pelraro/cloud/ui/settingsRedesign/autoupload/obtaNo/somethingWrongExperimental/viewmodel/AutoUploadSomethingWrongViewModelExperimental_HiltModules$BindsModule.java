package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AutoUploadSomethingWrongViewModelExperimental into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AutoUploadSomethingWrongViewModelExperimental_HiltModules$BindsModule {
  private AutoUploadSomethingWrongViewModelExperimental_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AutoUploadSomethingWrongViewModelExperimental.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AutoUploadSomethingWrongViewModelExperimental vm);
}
