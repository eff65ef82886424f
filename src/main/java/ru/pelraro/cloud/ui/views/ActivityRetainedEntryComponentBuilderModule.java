package ru.pelraro.cloud.ui.views;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

@Module(subcomponents = ActivityRetainedEntryComponent.class)
public interface ActivityRetainedEntryComponentBuilderModule {
  @Binds
  ActivityRetainedComponentBuilder bind(ActivityRetainedEntryComponent.Builder builder);
}
