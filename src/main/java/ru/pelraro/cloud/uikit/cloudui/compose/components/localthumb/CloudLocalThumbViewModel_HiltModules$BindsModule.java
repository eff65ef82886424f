package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CloudLocalThumbViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CloudLocalThumbViewModel_HiltModules$BindsModule {
  private CloudLocalThumbViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CloudLocalThumbViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CloudLocalThumbViewModel vm);
}
