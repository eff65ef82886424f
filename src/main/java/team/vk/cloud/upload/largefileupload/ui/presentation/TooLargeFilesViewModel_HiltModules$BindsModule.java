package team.vk.cloud.upload.largefileupload.ui.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts TooLargeFilesViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class TooLargeFilesViewModel_HiltModules$BindsModule {
  private TooLargeFilesViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(TooLargeFilesViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TooLargeFilesViewModel vm);
}
