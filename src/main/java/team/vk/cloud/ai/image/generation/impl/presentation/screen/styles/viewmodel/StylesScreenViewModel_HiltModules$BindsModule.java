package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts StylesScreenViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class StylesScreenViewModel_HiltModules$BindsModule {
  private StylesScreenViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(StylesScreenViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(StylesScreenViewModel vm);
}
