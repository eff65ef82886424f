package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts TextViewerContainerViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class TextViewerContainerViewModel_HiltModules$BindsModule {
  private TextViewerContainerViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(TextViewerContainerViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TextViewerContainerViewModel vm);
}
