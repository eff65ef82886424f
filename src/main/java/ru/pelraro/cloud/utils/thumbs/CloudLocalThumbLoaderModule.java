package ru.pelraro.cloud.utils.thumbs;

import android.content.Context;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import kotlinx.coroutines.Dispatchers;
import ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb.CloudLocalThumbLoader;

/**
 * Gives CloudLocalThumbViewModel the app's local thumbnail loader (its own IO dispatcher, as its default).
 */
@Module
@InstallIn(SingletonComponent.class)
public final class CloudLocalThumbLoaderModule {
    private CloudLocalThumbLoaderModule() {
    }

    @Provides
    static CloudLocalThumbLoader provideCloudLocalThumbLoader(Context context) {
        return new CloudLocalThumbLoaderImpl(context, Dispatchers.getIO());
    }
}
