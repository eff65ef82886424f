package team.vk.cloud.dialogx.ui.presentation.rename;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts RenameDialogViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class RenameDialogViewModel_HiltModules$BindsModule {
  private RenameDialogViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(RenameDialogViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RenameDialogViewModel vm);
}
