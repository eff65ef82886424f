package ru.pelraro.cloud.ui.weblink.dialogs.update;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts UiEffectsViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class UiEffectsViewModel_HiltModules$BindsModule {
  private UiEffectsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(UiEffectsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(UiEffectsViewModel vm);
}
