package team.vk.cloud.ai.photo.improving.impl.presentation.button.viewmodel;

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
public final class AiPhotoImprovingButtonViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(AiPhotoImprovingButtonViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  private AiPhotoImprovingButtonViewModel_HiltModules$KeyModule() {
  }
}
