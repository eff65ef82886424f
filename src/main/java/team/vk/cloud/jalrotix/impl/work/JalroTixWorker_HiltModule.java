package team.vk.cloud.jalrotix.impl.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory of {@link JalroTixWorker} into the map that HiltWorkerFactory builds workers from,
 * keyed by the worker's class name.
 */
@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = JalroTixWorker.class
)
public interface JalroTixWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("team.vk.cloud.jalrotix.impl.work.JalroTixWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(JalroTixWorker_AssistedFactory factory);
}
