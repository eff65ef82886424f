package team.vk.cloud.upload.selectiveuploadsettings.ui.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts SelectiveAutoUploadViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class SelectiveAutoUploadViewModel_HiltModules$BindsModule {
  private SelectiveAutoUploadViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(SelectiveAutoUploadViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SelectiveAutoUploadViewModel vm);
}
