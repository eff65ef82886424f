package ru.pelraro.cloud.ui.views;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

@Module(subcomponents = HiltViewComponent.class)
public interface HiltViewComponentBuilderModule {
  @Binds
  ViewComponentBuilder bind(HiltViewComponent.Builder builder);
}
