package ru.pelraro.cloud.ui.views;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

@Module(subcomponents = HiltViewWithFragmentComponent.class)
public interface HiltViewWithFragmentComponentBuilderModule {
  @Binds
  ViewWithFragmentComponentBuilder bind(HiltViewWithFragmentComponent.Builder builder);
}
