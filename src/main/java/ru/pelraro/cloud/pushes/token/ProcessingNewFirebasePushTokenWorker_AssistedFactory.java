package ru.pelraro.cloud.pushes.token;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Factory used by the Hilt worker factory to build ProcessingNewFirebasePushTokenWorker with both
 * runtime and injected arguments.
 */
public interface ProcessingNewFirebasePushTokenWorker_AssistedFactory extends WorkerAssistedFactory<ProcessingNewFirebasePushTokenWorker> {
}
