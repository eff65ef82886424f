package ru.pelraro.cloud.ui.views;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

@Module(subcomponents = FragmentInjectorComponent.class)
public interface FragmentInjectorComponentBuilderModule {
  @Binds
  FragmentComponentBuilder bind(FragmentInjectorComponent.Builder builder);
}
