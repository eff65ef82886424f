package ru.pelraro.cloud.pushes.token;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

/**
 * Hilt uses this factory to build ProcessingNewRuStorePushTokenWorker with assisted worker arguments.
 */
@AssistedFactory
public interface ProcessingNewRuStorePushTokenWorker_AssistedFactory extends WorkerAssistedFactory<ProcessingNewRuStorePushTokenWorker> {
}
