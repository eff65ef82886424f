/*
 * Adds FoldersScreenViewModel's class key to Hilt's ViewModel key set in the activity-retained
 * component, so Hilt's factory treats it as injectable.
 */
package team.vk.cloud.valletix.impl.presentation.folder;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FoldersScreenViewModel_HiltModules$KeyModule {
  /**
   * Keyed by class name through LazyClassKey, matching the lazyClassKeyName constants.
   */
  @Provides
  @IntoMap
  @LazyClassKey(FoldersScreenViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  private FoldersScreenViewModel_HiltModules$KeyModule() {
  }
}
