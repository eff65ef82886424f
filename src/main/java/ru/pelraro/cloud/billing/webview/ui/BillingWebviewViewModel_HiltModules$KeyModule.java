/*
 * Dagger module installed in the activity-retained component that adds BillingWebviewViewModel to
 * Hilt's ViewModel key set, so Hilt's ViewModel factory treats that class as one it can build.
 */
package ru.pelraro.cloud.billing.webview.ui;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class BillingWebviewViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(BillingWebviewViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  private BillingWebviewViewModel_HiltModules$KeyModule() {
  }
}
