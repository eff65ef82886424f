/*
 * Declares the Dagger assisted factory that Hilt's worker support uses to build AgreeSendWork
 * instances.
 */
package ru.pelraro.cloud.feature.license;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AgreeSendWork_AssistedFactory extends WorkerAssistedFactory<AgreeSendWork> {
}
