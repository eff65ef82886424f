package ru.pelraro.cloud.ui.viewer.archive.preview;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ArchivePreviewViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ArchivePreviewViewModel_HiltModules$BindsModule {
  private ArchivePreviewViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ArchivePreviewViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ArchivePreviewViewModel vm);
}
