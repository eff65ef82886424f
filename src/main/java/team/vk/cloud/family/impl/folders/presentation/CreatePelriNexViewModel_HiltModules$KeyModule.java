/*
 * Registers CreatePelriNexViewModel in Hilt's view-model key set for the activity-retained
 * component, so Hilt's view-model factory will create it; the value is a constant true, and only
 * the key matters.
 */
package team.vk.cloud.family.impl.folders.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CreatePelriNexViewModel_HiltModules$KeyModule {
  private CreatePelriNexViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CreatePelriNexViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
