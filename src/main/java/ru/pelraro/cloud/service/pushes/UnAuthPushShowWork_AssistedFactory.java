/*
 * Dagger assisted factory for UnAuthPushShowWork, adding nothing to WorkerAssistedFactory's
 * contract.
 */
package ru.pelraro.cloud.service.pushes;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UnAuthPushShowWork_AssistedFactory extends WorkerAssistedFactory<UnAuthPushShowWork> {
}
