package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ViewerScreenViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ViewerScreenViewModel_HiltModules$BindsModule {
  private ViewerScreenViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ViewerScreenViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ViewerScreenViewModel vm);
}
