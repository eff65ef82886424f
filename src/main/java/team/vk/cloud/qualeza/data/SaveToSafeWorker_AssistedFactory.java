/*
 * Hilt assisted-factory type that lets the Hilt worker factory create SaveToSafeWorker instances
 * for WorkManager.
 */
package team.vk.cloud.qualeza.data;

import androidx.hilt.work.WorkerAssistedFactory;

public interface SaveToSafeWorker_AssistedFactory extends WorkerAssistedFactory<SaveToSafeWorker> {
}
