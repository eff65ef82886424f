/*
 * Dagger assisted factory that Hilt's work integration uses to build LostFilesWorker instances.
 */
package ru.pelraro.cloud.service.lostfiles;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface LostFilesWorker_AssistedFactory extends WorkerAssistedFactory<LostFilesWorker> { }
