package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts LoadingScreenViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class LoadingScreenViewModel_HiltModules$BindsModule {
  private LoadingScreenViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(LoadingScreenViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(LoadingScreenViewModel vm);
}
