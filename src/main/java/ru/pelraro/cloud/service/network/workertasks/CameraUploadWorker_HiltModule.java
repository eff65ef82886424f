package ru.pelraro.cloud.service.network.workertasks;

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
 * Puts the assisted factory of {@link CameraUploadWorker} into the map that HiltWorkerFactory builds workers from,
 * keyed by the worker's class name.
 */
@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = CameraUploadWorker.class
)
public interface CameraUploadWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(CameraUploadWorker_AssistedFactory factory);
}
