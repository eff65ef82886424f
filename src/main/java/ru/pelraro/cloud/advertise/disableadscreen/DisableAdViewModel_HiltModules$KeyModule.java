package ru.pelraro.cloud.advertise.disableadscreen;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts DisableAdViewModel's class key into the Hilt view-model key set.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class DisableAdViewModel_HiltModules$KeyModule {
  private DisableAdViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(DisableAdViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
