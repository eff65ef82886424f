/*
 * Marks QuotaMenuViewModel as a Hilt view model by adding its class key to the view-model key set
 * in the activity-retained component.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class QuotaMenuViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(QuotaMenuViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The map key carries the meaning; the value is always true.
    return true;
  }

  private QuotaMenuViewModel_HiltModules$KeyModule() {
  }
}
