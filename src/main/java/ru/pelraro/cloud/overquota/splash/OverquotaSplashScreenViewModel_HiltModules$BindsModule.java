package ru.pelraro.cloud.overquota.splash;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts OverquotaSplashScreenViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class OverquotaSplashScreenViewModel_HiltModules$BindsModule {
  private OverquotaSplashScreenViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(OverquotaSplashScreenViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(OverquotaSplashScreenViewModel vm);
}
