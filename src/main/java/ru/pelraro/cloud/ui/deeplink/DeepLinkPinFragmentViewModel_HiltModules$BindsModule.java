package ru.pelraro.cloud.ui.deeplink;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts DeepLinkPinFragmentViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class DeepLinkPinFragmentViewModel_HiltModules$BindsModule {
  private DeepLinkPinFragmentViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(DeepLinkPinFragmentViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(DeepLinkPinFragmentViewModel vm);
}
