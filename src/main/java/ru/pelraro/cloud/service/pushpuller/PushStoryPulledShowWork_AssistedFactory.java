package ru.pelraro.cloud.service.pushpuller;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Assisted factory that lets Hilt build PushStoryPulledShowWork with WorkManager's runtime
 * arguments.
 */
public interface PushStoryPulledShowWork_AssistedFactory extends WorkerAssistedFactory<PushStoryPulledShowWork> {
}
