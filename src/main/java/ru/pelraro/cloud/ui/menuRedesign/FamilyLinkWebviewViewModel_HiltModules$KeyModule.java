/*
 * Dagger module in the activity-retained component that adds one map entry, lazily keyed by the
 * FamilyLinkWebviewViewModel class, so Hilt knows it may build that view model; only the key
 * matters, and the boolean value carries no data.
 */
package ru.pelraro.cloud.ui.menuRedesign;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FamilyLinkWebviewViewModel_HiltModules$KeyModule {
  private FamilyLinkWebviewViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(FamilyLinkWebviewViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
