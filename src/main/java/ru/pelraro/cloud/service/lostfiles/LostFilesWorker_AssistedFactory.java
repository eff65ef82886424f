package ru.pelraro.cloud.service.lostfiles;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt uses this to create LostFilesWorker instances with assisted arguments.
 */
public interface LostFilesWorker_AssistedFactory extends WorkerAssistedFactory<LostFilesWorker> { }
