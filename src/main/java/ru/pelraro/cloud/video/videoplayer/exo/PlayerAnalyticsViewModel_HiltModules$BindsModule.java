package ru.pelraro.cloud.video.videoplayer.exo;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts PlayerAnalyticsViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class PlayerAnalyticsViewModel_HiltModules$BindsModule {
  private PlayerAnalyticsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(PlayerAnalyticsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PlayerAnalyticsViewModel vm);
}
