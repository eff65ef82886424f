/*
 * Holds the two Hilt modules that register IconSettingsViewModel. BindsModule, in the ViewModel
 * component, puts the instance into Hilt's view model map. KeyModule, in the activity-retained
 * component, adds the class key to the key set. Both use the same lazy class key.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IconSettingsViewModel_HiltModules {
  private IconSettingsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IconSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(IconSettingsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IconSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; the class key on the entry carries the meaning.
      return true;
    }
  }
}
