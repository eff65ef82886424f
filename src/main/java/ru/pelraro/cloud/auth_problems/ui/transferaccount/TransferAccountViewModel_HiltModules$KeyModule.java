/*
 * Puts TransferAccountViewModel's class key into Hilt's view-model key set in the
 * activity-retained component, which marks it as a Hilt view model for the wrapped view-model
 * factories.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class TransferAccountViewModel_HiltModules$KeyModule {
  private TransferAccountViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @LazyClassKey(TransferAccountViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
