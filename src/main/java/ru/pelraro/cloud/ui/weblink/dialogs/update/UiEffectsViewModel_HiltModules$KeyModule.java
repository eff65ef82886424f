/*
 * Registers UiEffectsViewModel with Hilt by adding its class key to the view-model key set in the
 * activity-retained component.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.update;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class UiEffectsViewModel_HiltModules$KeyModule {
  private UiEffectsViewModel_HiltModules$KeyModule() {
  }

  /**
   * Returns a constant true; the lazy class key of the map entry carries the meaning.
   */
  @Provides

  @IntoMap

  @LazyClassKey(UiEffectsViewModel.class)

  @HiltViewModelMap.KeySet

  public static boolean provide() {
    return true;
  }
}
