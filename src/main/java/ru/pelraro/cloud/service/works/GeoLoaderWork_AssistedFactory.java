/*
 * Lets Hilt's worker factory build GeoLoaderWork with its assisted context and parameters.
 */
package ru.pelraro.cloud.service.works;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface GeoLoaderWork_AssistedFactory extends WorkerAssistedFactory<GeoLoaderWork> {
}
