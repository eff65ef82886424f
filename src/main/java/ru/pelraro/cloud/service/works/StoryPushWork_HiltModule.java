package ru.pelraro.cloud.service.works;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory of {@link StoryPushWork} into the map that HiltWorkerFactory builds workers from,
 * keyed by the worker's class name.
 */
@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = StoryPushWork.class
)
public interface StoryPushWork_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ru.pelraro.cloud.service.works.StoryPushWork")
  WorkerAssistedFactory<? extends ListenableWorker> bind(StoryPushWork_AssistedFactory factory);
}
