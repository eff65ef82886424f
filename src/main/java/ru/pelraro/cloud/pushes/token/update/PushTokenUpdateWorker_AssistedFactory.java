package ru.pelraro.cloud.pushes.token.update;

/**
 * Factory used by the Hilt worker factory to build PushTokenUpdateWorker with both runtime and
 * injected arguments.
 */
public interface PushTokenUpdateWorker_AssistedFactory extends androidx.hilt.work.WorkerAssistedFactory<PushTokenUpdateWorker> {
}
