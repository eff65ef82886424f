package ru.pelraro.cloud.ui.views;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

@Module(subcomponents = HiltViewModelComponent.class)
public interface HiltViewModelComponentBuilderModule {
  @Binds
  ViewModelComponentBuilder bind(HiltViewModelComponent.Builder builder);
}
