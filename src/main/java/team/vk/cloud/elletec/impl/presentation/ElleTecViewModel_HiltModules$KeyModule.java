/*
 * Registers ElleTecViewModel in the activity-retained component's map of view model keys, so the
 * view model factory recognises that class.
 */
package team.vk.cloud.elletec.impl.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ElleTecViewModel_HiltModules$KeyModule {
  private ElleTecViewModel_HiltModules$KeyModule() {
  }

  /**
   * The true value only marks the class as present; the key, resolved by class name, is what the
   * lookup uses.
   */
  @Provides
  @IntoMap
  @LazyClassKey(ElleTecViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
