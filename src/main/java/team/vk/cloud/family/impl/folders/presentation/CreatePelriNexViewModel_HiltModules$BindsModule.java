package team.vk.cloud.family.impl.folders.presentation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts CreatePelriNexViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class CreatePelriNexViewModel_HiltModules$BindsModule {
  private CreatePelriNexViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CreatePelriNexViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CreatePelriNexViewModel vm);
}
