package ru.pelraro.cloud.ui.settingsRedesign.notifications;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts SettingsPushNotificationsViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class SettingsPushNotificationsViewModel_HiltModules$BindsModule {
  private SettingsPushNotificationsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(SettingsPushNotificationsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SettingsPushNotificationsViewModel vm);
}
