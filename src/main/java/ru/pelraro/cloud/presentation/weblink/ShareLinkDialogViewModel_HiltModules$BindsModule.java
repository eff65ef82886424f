package ru.pelraro.cloud.presentation.weblink;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ShareLinkDialogViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ShareLinkDialogViewModel_HiltModules$BindsModule {
  private ShareLinkDialogViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ShareLinkDialogViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ShareLinkDialogViewModel vm);
}
