package ru.pelraro.cloud.pushes;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Factory used by the Hilt worker factory to build ProcessingPushWorker with both runtime and
 * injected arguments.
 */
public interface ProcessingPushWorker_AssistedFactory extends WorkerAssistedFactory<ProcessingPushWorker> {
}
