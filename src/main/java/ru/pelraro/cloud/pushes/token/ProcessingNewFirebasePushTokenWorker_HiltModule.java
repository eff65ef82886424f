package ru.pelraro.cloud.pushes.token;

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
 * Puts the assisted factory of {@link ProcessingNewFirebasePushTokenWorker} into the map that HiltWorkerFactory builds workers from,
 * keyed by the worker's class name.
 */
@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ProcessingNewFirebasePushTokenWorker.class
)
public interface ProcessingNewFirebasePushTokenWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ru.pelraro.cloud.pushes.token.ProcessingNewFirebasePushTokenWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(ProcessingNewFirebasePushTokenWorker_AssistedFactory factory);
}
