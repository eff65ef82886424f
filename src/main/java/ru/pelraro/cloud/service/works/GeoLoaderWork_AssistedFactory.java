package ru.pelraro.cloud.service.works;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Factory through which Hilt builds GeoLoaderWork.
 */
public interface GeoLoaderWork_AssistedFactory extends WorkerAssistedFactory<GeoLoaderWork> {
}
