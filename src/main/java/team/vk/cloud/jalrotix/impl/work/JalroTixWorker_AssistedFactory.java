/*
 * Creates JalroTixWorker instances for the Hilt worker factory, taking the Context and
 * WorkerParameters at run time while injection supplies the worker's other constructor arguments.
 */
package team.vk.cloud.jalrotix.impl.work;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface JalroTixWorker_AssistedFactory extends WorkerAssistedFactory<JalroTixWorker> {
}
