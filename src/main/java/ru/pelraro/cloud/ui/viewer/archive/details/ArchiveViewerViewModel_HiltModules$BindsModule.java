package ru.pelraro.cloud.ui.viewer.archive.details;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ArchiveViewerViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ArchiveViewerViewModel_HiltModules$BindsModule {
  private ArchiveViewerViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ArchiveViewerViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ArchiveViewerViewModel vm);
}
