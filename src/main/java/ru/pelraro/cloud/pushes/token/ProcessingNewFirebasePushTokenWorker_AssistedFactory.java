/*
 * Dagger implements this AssistedFactory, which builds ProcessingNewFirebasePushTokenWorker
 * instances through the inherited WorkerAssistedFactory contract.
 */
package ru.pelraro.cloud.pushes.token;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ProcessingNewFirebasePushTokenWorker_AssistedFactory extends WorkerAssistedFactory<ProcessingNewFirebasePushTokenWorker> {
}
