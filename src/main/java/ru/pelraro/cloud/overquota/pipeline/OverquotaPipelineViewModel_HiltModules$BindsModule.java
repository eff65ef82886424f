package ru.pelraro.cloud.overquota.pipeline;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts OverquotaPipelineViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class OverquotaPipelineViewModel_HiltModules$BindsModule {
  private OverquotaPipelineViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(OverquotaPipelineViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(OverquotaPipelineViewModel vm);
}
