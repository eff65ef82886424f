/*
 * Contributes EndingSubscriptionViewModel's class, under a lazily resolved class key, to the
 * HiltViewModelMap key set in the activity-retained component. The true value only marks
 * membership, and the private constructor leaves the static provider as the only entry point.
 */
package ru.pelraro.cloud.ui.endingsubscription;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class EndingSubscriptionViewModel_HiltModules$KeyModule {
  private EndingSubscriptionViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(EndingSubscriptionViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
