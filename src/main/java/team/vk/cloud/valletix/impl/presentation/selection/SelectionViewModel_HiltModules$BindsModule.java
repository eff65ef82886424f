package team.vk.cloud.valletix.impl.presentation.selection;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts SelectionViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class SelectionViewModel_HiltModules$BindsModule {
  private SelectionViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(SelectionViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SelectionViewModel vm);
}
