package ru.pelraro.cloud.albums.ui.main;

import app.trips.TripRepository;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import ru.pelraro.cloud.albums.api.AlbumsDependencies;
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository;
import ru.pelraro.cloud.albums.domain.FacesRepository;
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics;
import team.vk.cloud.albums.api.domain.UserAlbumsRepository;

/**
 * Supplies the albums main screen's refresh use case to its view model.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class RefreshAlbumsDataUseCaseModule {
    private RefreshAlbumsDataUseCaseModule() {
    }

    @Provides
    static RefreshAlbumsDataUseCase provideRefreshAlbumsDataUseCase(
            AlbumsDependencies dependencies,
            FacesRepository facesRepository,
            AutomaticAlbumsRepository automaticAlbumsRepository,
            UserAlbumsRepository userAlbumsRepository,
            TripRepository tripsRepository,
            AlbumsAnalytics analytics) {
        return new RefreshAlbumsDataUseCase(dependencies, facesRepository, automaticAlbumsRepository,
                userAlbumsRepository, tripsRepository, analytics);
    }
}
