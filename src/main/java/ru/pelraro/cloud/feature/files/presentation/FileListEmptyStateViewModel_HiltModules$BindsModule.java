package ru.pelraro.cloud.feature.files.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts FileListEmptyStateViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class FileListEmptyStateViewModel_HiltModules$BindsModule {
  private FileListEmptyStateViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FileListEmptyStateViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FileListEmptyStateViewModel vm);
}
