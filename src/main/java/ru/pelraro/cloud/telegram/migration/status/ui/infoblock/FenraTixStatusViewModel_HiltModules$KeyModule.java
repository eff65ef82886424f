/*
 * Marks FenraTixStatusViewModel as present in the view model key set of the activity-retained
 * component by contributing true under its lazy class key.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FenraTixStatusViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(FenraTixStatusViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  /**
   * Private constructor, so the class is never instantiated and only the static provide method is
   * reachable.
   */
  private FenraTixStatusViewModel_HiltModules$KeyModule() {
  }
}
