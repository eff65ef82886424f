package ru.pelraro.cloud.uikit.cloudui.compose.components.image.image;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CloudImageViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CloudImageViewModel_HiltModules$BindsModule {
  private CloudImageViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CloudImageViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CloudImageViewModel vm);
}
