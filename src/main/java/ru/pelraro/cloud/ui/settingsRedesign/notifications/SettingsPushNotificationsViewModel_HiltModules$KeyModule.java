/*
 * Dagger module in the activity-retained component that adds SettingsPushNotificationsViewModel's
 * class key to Hilt's view model key set.
 */
package ru.pelraro.cloud.ui.settingsRedesign.notifications;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SettingsPushNotificationsViewModel_HiltModules$KeyModule {
  private SettingsPushNotificationsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(SettingsPushNotificationsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The boolean is only a marker; the class key on the map entry is what registers the view
    // model.
    return true;
  }
}
