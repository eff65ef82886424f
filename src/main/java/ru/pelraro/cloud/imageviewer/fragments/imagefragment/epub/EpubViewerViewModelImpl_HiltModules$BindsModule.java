package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts EpubViewerViewModelImpl into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class EpubViewerViewModelImpl_HiltModules$BindsModule {
  private EpubViewerViewModelImpl_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(EpubViewerViewModelImpl.class)
  @HiltViewModelMap
  public abstract ViewModel binds(EpubViewerViewModelImpl vm);
}
