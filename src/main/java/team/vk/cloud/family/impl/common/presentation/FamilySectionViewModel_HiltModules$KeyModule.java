/*
 * Registers FamilySectionViewModel in Hilt's view-model key set for the activity-retained
 * component, so Hilt's view-model factory will create that class; the map value is a constant
 * true, and only the key matters.
 */
package team.vk.cloud.family.impl.common.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class FamilySectionViewModel_HiltModules$KeyModule {
  private FamilySectionViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(FamilySectionViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
