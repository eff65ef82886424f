package team.vk.cloud.dialogx.ui.presentation.clearcache;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ClearCacheDialogViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ClearCacheDialogViewModel_HiltModules$BindsModule {
  private ClearCacheDialogViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ClearCacheDialogViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ClearCacheDialogViewModel vm);
}
