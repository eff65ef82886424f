package ru.pelraro.cloud.service.works;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Factory through which Hilt builds StoryPushWork.
 */
public interface StoryPushWork_AssistedFactory extends WorkerAssistedFactory<StoryPushWork> {
}
