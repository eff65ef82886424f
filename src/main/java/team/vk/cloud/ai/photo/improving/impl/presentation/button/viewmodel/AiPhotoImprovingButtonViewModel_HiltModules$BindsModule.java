package team.vk.cloud.ai.photo.improving.impl.presentation.button.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AiPhotoImprovingButtonViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AiPhotoImprovingButtonViewModel_HiltModules$BindsModule {
  private AiPhotoImprovingButtonViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AiPhotoImprovingButtonViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AiPhotoImprovingButtonViewModel vm);
}
