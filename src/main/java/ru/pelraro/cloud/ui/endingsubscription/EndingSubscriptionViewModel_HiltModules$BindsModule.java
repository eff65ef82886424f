package ru.pelraro.cloud.ui.endingsubscription;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts EndingSubscriptionViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class EndingSubscriptionViewModel_HiltModules$BindsModule {
  private EndingSubscriptionViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(EndingSubscriptionViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(EndingSubscriptionViewModel vm);
}
