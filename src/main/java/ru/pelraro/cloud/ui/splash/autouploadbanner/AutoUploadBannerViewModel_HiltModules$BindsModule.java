package ru.pelraro.cloud.ui.splash.autouploadbanner;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AutoUploadBannerViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AutoUploadBannerViewModel_HiltModules$BindsModule {
  private AutoUploadBannerViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AutoUploadBannerViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AutoUploadBannerViewModel vm);
}
