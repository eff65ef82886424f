package ru.pelraro.cloud.pushes;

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
 * Puts the assisted factory of {@link ProcessingRustorePushWorker} into the map that HiltWorkerFactory builds workers from,
 * keyed by the worker's class name.
 */
@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ProcessingRustorePushWorker.class
)
public interface ProcessingRustorePushWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ru.pelraro.cloud.pushes.ProcessingRustorePushWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(ProcessingRustorePushWorker_AssistedFactory factory);
}
