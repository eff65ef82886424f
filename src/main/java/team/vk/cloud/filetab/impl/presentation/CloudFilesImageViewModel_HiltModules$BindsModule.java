package team.vk.cloud.filetab.impl.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CloudFilesImageViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CloudFilesImageViewModel_HiltModules$BindsModule {
  private CloudFilesImageViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CloudFilesImageViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CloudFilesImageViewModel vm);
}
