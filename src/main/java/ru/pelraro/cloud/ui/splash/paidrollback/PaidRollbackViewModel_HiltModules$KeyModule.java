/*
 * Registers the class key of PaidRollbackViewModel in the Hilt view-model key set of the
 * activity-retained component. The constant true value only marks that the key is present.
 */
package ru.pelraro.cloud.ui.splash.paidrollback;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class PaidRollbackViewModel_HiltModules$KeyModule {
  /**
   * Never instantiated, since only the static provide method is used.
   */
  private PaidRollbackViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(PaidRollbackViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
