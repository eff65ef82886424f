package ru.pelraro.cloud.pushes.token.update;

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
 * Puts the assisted factory of {@link PushTokenUpdateWorker} into the map that HiltWorkerFactory builds workers from,
 * keyed by the worker's class name.
 */
@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = PushTokenUpdateWorker.class
)
public interface PushTokenUpdateWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ru.pelraro.cloud.pushes.token.update.PushTokenUpdateWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(PushTokenUpdateWorker_AssistedFactory factory);
}
