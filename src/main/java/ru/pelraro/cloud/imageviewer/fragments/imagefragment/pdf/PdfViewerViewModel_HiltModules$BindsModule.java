package ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts PdfViewerViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class PdfViewerViewModel_HiltModules$BindsModule {
  private PdfViewerViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(PdfViewerViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PdfViewerViewModel vm);
}
