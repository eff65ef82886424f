package ru.pelraro.cloud.documents.ui.main.dialogs;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts DocumentsDialogsViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class DocumentsDialogsViewModel_HiltModules$BindsModule {
  private DocumentsDialogsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(DocumentsDialogsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(DocumentsDialogsViewModel vm);
}
