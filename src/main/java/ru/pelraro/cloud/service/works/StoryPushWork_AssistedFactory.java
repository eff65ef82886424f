/*
 * Lets Hilt's worker factory build StoryPushWork with its assisted context and parameters.
 */
package ru.pelraro.cloud.service.works;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface StoryPushWork_AssistedFactory extends WorkerAssistedFactory<StoryPushWork> {
}
