/*
 * Hilt assisted-injection factory through which WorkManager creates
 * FileUploadQueueManagerWorkerNew instances.
 */
package ru.pelraro.cloud.service.network.workertasks;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface FileUploadQueueManagerWorkerNew_AssistedFactory
    extends WorkerAssistedFactory<FileUploadQueueManagerWorkerNew> {}
