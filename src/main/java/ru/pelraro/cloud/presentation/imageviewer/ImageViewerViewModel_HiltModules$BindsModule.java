package ru.pelraro.cloud.presentation.imageviewer;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ImageViewerViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ImageViewerViewModel_HiltModules$BindsModule {
  private ImageViewerViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ImageViewerViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ImageViewerViewModel vm);
}
