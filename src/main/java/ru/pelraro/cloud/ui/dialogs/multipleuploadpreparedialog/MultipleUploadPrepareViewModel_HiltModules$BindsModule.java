package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts MultipleUploadPrepareViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class MultipleUploadPrepareViewModel_HiltModules$BindsModule {
  private MultipleUploadPrepareViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(MultipleUploadPrepareViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MultipleUploadPrepareViewModel vm);
}
