/*
 * Hilt assisted-factory type that lets the Hilt worker factory create RestoreFilesFromSafeWorker
 * instances for WorkManager.
 */
package team.vk.cloud.qualeza.data;

import androidx.hilt.work.WorkerAssistedFactory;

public interface RestoreFilesFromSafeWorker_AssistedFactory extends WorkerAssistedFactory<RestoreFilesFromSafeWorker> {
}
