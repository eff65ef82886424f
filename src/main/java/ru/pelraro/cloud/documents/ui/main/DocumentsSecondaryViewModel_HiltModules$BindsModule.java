package ru.pelraro.cloud.documents.ui.main;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts DocumentsSecondaryViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class DocumentsSecondaryViewModel_HiltModules$BindsModule {
  private DocumentsSecondaryViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(DocumentsSecondaryViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(DocumentsSecondaryViewModel vm);
}
