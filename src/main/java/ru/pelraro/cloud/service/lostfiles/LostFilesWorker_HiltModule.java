package ru.pelraro.cloud.service.lostfiles;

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
 * Puts the assisted factory of {@link LostFilesWorker} into the map that HiltWorkerFactory builds workers from,
 * keyed by the worker's class name.
 */
@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = LostFilesWorker.class
)
public interface LostFilesWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ru.pelraro.cloud.service.lostfiles.LostFilesWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(LostFilesWorker_AssistedFactory factory);
}
