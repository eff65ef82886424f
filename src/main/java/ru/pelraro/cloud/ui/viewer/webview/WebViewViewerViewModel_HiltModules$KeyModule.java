/*
 * Adds WebViewViewerViewModel to Hilt's ViewModel key set in the activity-retained component, so
 * Hilt's ViewModel factory treats it as a Hilt ViewModel.
 */
package ru.pelraro.cloud.ui.viewer.webview;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class WebViewViewerViewModel_HiltModules$KeyModule {
  private WebViewViewerViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(WebViewViewerViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The boolean only marks the entry; the key's presence in the map is what counts.
    return true;
  }
}
