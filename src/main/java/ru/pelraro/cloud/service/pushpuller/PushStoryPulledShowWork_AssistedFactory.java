/*
 * Hilt work factory that creates PushStoryPulledShowWork from the context and worker parameters it
 * is given.
 */
package ru.pelraro.cloud.service.pushpuller;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface PushStoryPulledShowWork_AssistedFactory extends WorkerAssistedFactory<PushStoryPulledShowWork> {
}
