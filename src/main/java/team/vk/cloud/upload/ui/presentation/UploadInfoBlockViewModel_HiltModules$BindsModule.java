package team.vk.cloud.upload.ui.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts UploadInfoBlockViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class UploadInfoBlockViewModel_HiltModules$BindsModule {
  private UploadInfoBlockViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(UploadInfoBlockViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(UploadInfoBlockViewModel vm);
}
