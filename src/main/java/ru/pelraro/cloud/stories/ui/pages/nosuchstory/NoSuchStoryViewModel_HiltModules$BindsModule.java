package ru.pelraro.cloud.stories.ui.pages.nosuchstory;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts NoSuchStoryViewModel's assisted factory into the Hilt assisted view-model map under the
 * view model's class key, where NoSuchStoryFragment's creation callback receives it.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class NoSuchStoryViewModel_HiltModules$BindsModule {
  private NoSuchStoryViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(NoSuchStoryViewModel.class)
  @HiltViewModelAssistedMap
  public abstract Object binds(NoSuchStoryViewModel.NoSuchStoryViewModelFactory factory);
}
