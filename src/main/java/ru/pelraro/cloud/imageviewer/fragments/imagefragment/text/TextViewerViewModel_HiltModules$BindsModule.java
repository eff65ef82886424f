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
 * Puts TextViewerViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class TextViewerViewModel_HiltModules$BindsModule {
  private TextViewerViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(TextViewerViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TextViewerViewModel vm);
}
