/*
 * Marks EvsaNixEventViewModel as a Hilt view model by adding a true entry under its class key to
 * the activity-retained key set.
 */
package ru.pelraro.cloud.onboarding.evsanix;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class EvsaNixEventViewModel_HiltModules$KeyModule {
  /**
   * Private, since the module only exposes a static provider.
   */
  private EvsaNixEventViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(EvsaNixEventViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
