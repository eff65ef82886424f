package ru.pelraro.cloud.ui.views;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

@Module(subcomponents = ActivityEntryComponent.class)
public interface ActivityEntryComponentBuilderModule {
  @Binds
  ActivityComponentBuilder bind(ActivityEntryComponent.Builder builder);
}
