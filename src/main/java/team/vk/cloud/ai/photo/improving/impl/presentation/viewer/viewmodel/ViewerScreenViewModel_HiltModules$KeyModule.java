package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.viewmodel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Returning true marks this view model as present in the keyed map.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ViewerScreenViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(ViewerScreenViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  private ViewerScreenViewModel_HiltModules$KeyModule() {
  }
}
