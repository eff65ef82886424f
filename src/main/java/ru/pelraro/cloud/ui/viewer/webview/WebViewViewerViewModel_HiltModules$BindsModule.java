package ru.pelraro.cloud.ui.viewer.webview;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts WebViewViewerViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class WebViewViewerViewModel_HiltModules$BindsModule {
  private WebViewViewerViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(WebViewViewerViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(WebViewViewerViewModel vm);
}
