/*
 * Hilt module in the activity-retained component that registers OverquotaPipelineViewModel's class
 * key in Hilt's view model key set.
 */
package ru.pelraro.cloud.overquota.pipeline;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class OverquotaPipelineViewModel_HiltModules$KeyModule {
  private OverquotaPipelineViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(OverquotaPipelineViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value carries no meaning; only the class key is used.
    return true;
  }
}
