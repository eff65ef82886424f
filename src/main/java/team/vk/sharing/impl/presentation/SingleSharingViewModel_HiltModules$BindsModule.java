package team.vk.sharing.impl.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts SingleSharingViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class SingleSharingViewModel_HiltModules$BindsModule {
  private SingleSharingViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(SingleSharingViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SingleSharingViewModel vm);
}
