package ru.pelraro.cloud.feature.screenshot.banner;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts ScreenshotDetectionScreenViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class ScreenshotDetectionScreenViewModel_HiltModules$BindsModule {
  private ScreenshotDetectionScreenViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ScreenshotDetectionScreenViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ScreenshotDetectionScreenViewModel vm);
}
