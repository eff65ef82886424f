package ru.pelraro.cloud.ui.dialogs.createfolder;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CreateFolderDialogViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CreateFolderDialogViewModel_HiltModules$BindsModule {
  private CreateFolderDialogViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CreateFolderDialogViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CreateFolderDialogViewModel vm);
}
