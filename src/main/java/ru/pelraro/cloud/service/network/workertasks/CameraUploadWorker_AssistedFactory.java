package ru.pelraro.cloud.service.network.workertasks;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt factory that builds CameraUploadWorker with injected arguments.
 */
public interface CameraUploadWorker_AssistedFactory extends WorkerAssistedFactory<CameraUploadWorker> {}
