package team.vk.cloud.jalrotix.impl.work;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Lets the worker factory build this worker with runtime arguments while the rest comes from the
 * graph.
 */
public interface JalroTixWorker_AssistedFactory extends WorkerAssistedFactory<JalroTixWorker> {
}
