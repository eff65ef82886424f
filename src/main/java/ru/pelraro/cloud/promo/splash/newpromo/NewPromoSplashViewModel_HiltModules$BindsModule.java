package ru.pelraro.cloud.promo.splash.newpromo;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts NewPromoSplashViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class NewPromoSplashViewModel_HiltModules$BindsModule {
  private NewPromoSplashViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(NewPromoSplashViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(NewPromoSplashViewModel vm);
}
