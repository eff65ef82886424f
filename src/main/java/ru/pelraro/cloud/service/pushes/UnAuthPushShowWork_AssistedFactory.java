package ru.pelraro.cloud.service.pushes;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets the worker factory build UnAuthPushShowWork with runtime arguments supplied at creation.
 */
public interface UnAuthPushShowWork_AssistedFactory extends WorkerAssistedFactory<UnAuthPushShowWork> {
}
