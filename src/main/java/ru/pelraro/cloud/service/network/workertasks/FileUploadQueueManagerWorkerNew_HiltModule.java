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
 * Puts the assisted factory of {@link FileUploadQueueManagerWorkerNew} into the map that HiltWorkerFactory builds workers from,
 * keyed by the worker's class name.
 */
@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = FileUploadQueueManagerWorkerNew.class
)
public interface FileUploadQueueManagerWorkerNew_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ru.pelraro.cloud.service.network.workertasks.FileUploadQueueManagerWorkerNew")
  WorkerAssistedFactory<? extends ListenableWorker> bind(FileUploadQueueManagerWorkerNew_AssistedFactory factory);
}
