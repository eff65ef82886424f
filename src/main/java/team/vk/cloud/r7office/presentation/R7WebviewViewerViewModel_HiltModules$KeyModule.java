/*
 * Registers R7WebviewViewerViewModel's class key in Hilt's view-model key set for the
 * activity-retained component. provide returns a constant true because only the key's presence in
 * the map matters, not the value.
 */
package team.vk.cloud.r7office.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class R7WebviewViewerViewModel_HiltModules$KeyModule {
  private R7WebviewViewerViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(R7WebviewViewerViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
