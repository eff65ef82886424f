/*
 * Hilt assisted-injection factory through which WorkManager creates CameraUploadWorker instances.
 */
package ru.pelraro.cloud.service.network.workertasks;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CameraUploadWorker_AssistedFactory extends WorkerAssistedFactory<CameraUploadWorker> {}
