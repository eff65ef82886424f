package team.vk.cloud.r7office.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts R7WebviewViewerViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class R7WebviewViewerViewModel_HiltModules$BindsModule {
  private R7WebviewViewerViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(R7WebviewViewerViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(R7WebviewViewerViewModel vm);
}
