package ru.pelraro.cloud.video.ui.mediaviewer;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts MediaViewerPlayerPageViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class MediaViewerPlayerPageViewModel_HiltModules$BindsModule {
  private MediaViewerPlayerPageViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(MediaViewerPlayerPageViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MediaViewerPlayerPageViewModel vm);
}
