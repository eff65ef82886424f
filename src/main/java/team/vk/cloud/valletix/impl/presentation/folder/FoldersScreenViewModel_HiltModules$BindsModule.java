package team.vk.cloud.valletix.impl.presentation.folder;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FoldersScreenViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FoldersScreenViewModel_HiltModules$BindsModule {
  private FoldersScreenViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FoldersScreenViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FoldersScreenViewModel vm);
}
