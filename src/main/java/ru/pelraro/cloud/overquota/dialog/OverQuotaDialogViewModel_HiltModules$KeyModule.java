/*
 * Hilt module in the activity-retained component that adds OverQuotaDialogViewModel's class key to
 * Hilt's view model key set.
 */
package ru.pelraro.cloud.overquota.dialog;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class OverQuotaDialogViewModel_HiltModules$KeyModule {
  private OverQuotaDialogViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(OverQuotaDialogViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the map key matters here; the value is always true.
    return true;
  }
}
