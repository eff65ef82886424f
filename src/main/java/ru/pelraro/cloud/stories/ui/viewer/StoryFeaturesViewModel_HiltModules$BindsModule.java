package ru.pelraro.cloud.stories.ui.viewer;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts StoryFeaturesViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class StoryFeaturesViewModel_HiltModules$BindsModule {
  private StoryFeaturesViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(StoryFeaturesViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(StoryFeaturesViewModel vm);
}
