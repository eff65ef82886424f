/*
 * Dagger module installed in ActivityRetainedComponent. It adds an entry keyed by
 * DeepLinkPinFragmentViewModel to Hilt's view model key set, which lets Hilt's view model factory
 * create that class.
 */
package ru.pelraro.cloud.ui.deeplink;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class DeepLinkPinFragmentViewModel_HiltModules$KeyModule {
  /**
   * Private, because the module is used only through its static provide method.
   */
  private DeepLinkPinFragmentViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(DeepLinkPinFragmentViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Always true; only the key matters, because the entry just marks the class as present.
    return true;
  }
}
