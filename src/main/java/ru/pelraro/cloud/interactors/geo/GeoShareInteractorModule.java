package ru.pelraro.cloud.interactors.geo;

import android.app.Application;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

/**
 * Supplies the visited-countries map share interactor to the album view models.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class GeoShareInteractorModule {
    private GeoShareInteractorModule() {
    }

    @Provides
    static GeoShareInteractor provideGeoShareInteractor(Application app, ThumbBind thumbBind,
            DirsProvider dirsProvider) {
        return new GeoShareInteractor(app, thumbBind, dirsProvider);
    }
}
