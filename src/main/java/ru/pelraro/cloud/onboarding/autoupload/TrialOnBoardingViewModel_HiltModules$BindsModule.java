package ru.pelraro.cloud.onboarding.autoupload;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts TrialOnBoardingViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class TrialOnBoardingViewModel_HiltModules$BindsModule {
  private TrialOnBoardingViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(TrialOnBoardingViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TrialOnBoardingViewModel vm);
}
