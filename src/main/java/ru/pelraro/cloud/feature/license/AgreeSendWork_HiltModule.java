package ru.pelraro.cloud.feature.license;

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
 * Puts the assisted factory of {@link AgreeSendWork} into the map that HiltWorkerFactory builds workers from,
 * keyed by the worker's class name.
 */
@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AgreeSendWork.class
)
public interface AgreeSendWork_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ru.pelraro.cloud.feature.license.AgreeSendWork")
  WorkerAssistedFactory<? extends ListenableWorker> bind(AgreeSendWork_AssistedFactory factory);
}
