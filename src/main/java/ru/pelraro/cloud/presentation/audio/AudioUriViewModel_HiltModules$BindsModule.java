package ru.pelraro.cloud.presentation.audio;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts AudioUriViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AudioUriViewModel_HiltModules$BindsModule {
  private AudioUriViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AudioUriViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AudioUriViewModel vm);
}
