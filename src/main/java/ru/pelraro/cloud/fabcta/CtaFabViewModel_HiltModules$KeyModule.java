/*
 * Registers CtaFabViewModel's class in Hilt's ViewModel key set in the activity-retained
 * component, which marks it as a ViewModel Hilt can create. The map value is always true, and only
 * the key's presence matters.
 */
package ru.pelraro.cloud.fabcta;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CtaFabViewModel_HiltModules$KeyModule {
  private CtaFabViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CtaFabViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
