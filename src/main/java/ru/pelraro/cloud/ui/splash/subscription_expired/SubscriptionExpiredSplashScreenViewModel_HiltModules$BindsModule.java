package ru.pelraro.cloud.ui.splash.subscription_expired;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts SubscriptionExpiredSplashScreenViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class SubscriptionExpiredSplashScreenViewModel_HiltModules$BindsModule {
  private SubscriptionExpiredSplashScreenViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(SubscriptionExpiredSplashScreenViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SubscriptionExpiredSplashScreenViewModel vm);
}
