package ru.pelraro.cloud.gallery.v3.integration.stories;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.qualifiers.ApplicationContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies the gallery's screen-width source (ScreenConfigRepositoryImpl) to GalleryV3ViewModel.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class ScreenConfigRepositoryModule {
    private ScreenConfigRepositoryModule() {
    }

    @Provides
    static ScreenConfigRepository provideScreenConfigRepository(@ApplicationContext Context context, CoroutineScope scope) {
        return new ScreenConfigRepositoryImpl(context, scope);
    }
}
