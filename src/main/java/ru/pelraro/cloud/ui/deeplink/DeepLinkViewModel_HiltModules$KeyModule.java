/*
 * Dagger module installed in ActivityRetainedComponent. It adds an entry keyed by
 * DeepLinkViewModel to Hilt's view model key set, which lets Hilt's view model factory create that
 * class.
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
public final class DeepLinkViewModel_HiltModules$KeyModule {
  private DeepLinkViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(DeepLinkViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Always true; only the key of the map entry carries meaning.
    return true;
  }
}
