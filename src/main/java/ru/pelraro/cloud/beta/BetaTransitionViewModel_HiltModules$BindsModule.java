package ru.pelraro.cloud.beta;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts BetaTransitionViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class BetaTransitionViewModel_HiltModules$BindsModule {
  private BetaTransitionViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(BetaTransitionViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(BetaTransitionViewModel vm);
}
