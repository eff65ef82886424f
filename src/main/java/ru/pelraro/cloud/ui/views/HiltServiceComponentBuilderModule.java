package ru.pelraro.cloud.ui.views;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

@Module(subcomponents = HiltServiceComponent.class)
public interface HiltServiceComponentBuilderModule {
  @Binds
  ServiceComponentBuilder bind(HiltServiceComponent.Builder builder);
}
