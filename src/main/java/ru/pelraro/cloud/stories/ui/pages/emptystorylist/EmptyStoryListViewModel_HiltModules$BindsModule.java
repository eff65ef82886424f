package ru.pelraro.cloud.stories.ui.pages.emptystorylist;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Puts EmptyStoryListViewModel into the Hilt view-model map under its class key.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class EmptyStoryListViewModel_HiltModules$BindsModule {
  private EmptyStoryListViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(EmptyStoryListViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(EmptyStoryListViewModel vm);
}
