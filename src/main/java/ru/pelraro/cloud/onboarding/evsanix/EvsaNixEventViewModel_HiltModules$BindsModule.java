package ru.pelraro.cloud.onboarding.evsanix;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts EvsaNixEventViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class EvsaNixEventViewModel_HiltModules$BindsModule {
  private EvsaNixEventViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(EvsaNixEventViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(EvsaNixEventViewModel vm);
}
