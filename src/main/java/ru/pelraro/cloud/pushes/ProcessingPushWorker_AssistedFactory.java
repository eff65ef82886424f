/*
 * Dagger implements this AssistedFactory, which builds ProcessingPushWorker through the inherited
 * WorkerAssistedFactory contract.
 */
package ru.pelraro.cloud.pushes;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ProcessingPushWorker_AssistedFactory extends WorkerAssistedFactory<ProcessingPushWorker> {
}
