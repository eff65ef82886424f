/*
 * Dagger implements this AssistedFactory, which builds PushTokenUpdateWorker through the inherited
 * WorkerAssistedFactory contract.
 */
package ru.pelraro.cloud.pushes.token.update;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface PushTokenUpdateWorker_AssistedFactory extends androidx.hilt.work.WorkerAssistedFactory<PushTokenUpdateWorker> {
}
