package team.vk.cloud.dialogx.ui.presentation.cleartrash;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ClearTrashDialogViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ClearTrashDialogViewModel_HiltModules$BindsModule {
  private ClearTrashDialogViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ClearTrashDialogViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ClearTrashDialogViewModel vm);
}
