package ru.pelraro.cloud.pushes;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

/**
 * Hilt uses this factory to build ProcessingRustorePushWorker with assisted worker arguments.
 */
@AssistedFactory
public interface ProcessingRustorePushWorker_AssistedFactory extends WorkerAssistedFactory<ProcessingRustorePushWorker> {
}
