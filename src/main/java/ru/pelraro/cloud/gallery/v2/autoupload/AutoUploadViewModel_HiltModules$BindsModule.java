package ru.pelraro.cloud.gallery.v2.autoupload;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AutoUploadViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AutoUploadViewModel_HiltModules$BindsModule {
  private AutoUploadViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AutoUploadViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AutoUploadViewModel vm);
}
