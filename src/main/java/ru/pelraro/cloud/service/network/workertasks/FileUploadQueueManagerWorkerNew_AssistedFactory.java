package ru.pelraro.cloud.service.network.workertasks;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt factory that builds FileUploadQueueManagerWorkerNew with injected arguments.
 */
public interface FileUploadQueueManagerWorkerNew_AssistedFactory
    extends WorkerAssistedFactory<FileUploadQueueManagerWorkerNew> {}
