/*
 * Dagger module installed in ActivityRetainedComponent. It contributes
 * LinkMobileEmergencyViewModel's lazy class key to Hilt's view model key set, which Hilt's view
 * model factories check to decide which view models they build.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class LinkMobileEmergencyViewModel_HiltModules$KeyModule {
  /**
   * The private constructor means Dagger only uses the static provider method.
   */
  private LinkMobileEmergencyViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(LinkMobileEmergencyViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
