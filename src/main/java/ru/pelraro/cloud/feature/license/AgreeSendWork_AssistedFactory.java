package ru.pelraro.cloud.feature.license;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Hilt uses this factory to build AgreeSendWork with assisted worker arguments.
 */
public interface AgreeSendWork_AssistedFactory extends WorkerAssistedFactory<AgreeSendWork> {
}
