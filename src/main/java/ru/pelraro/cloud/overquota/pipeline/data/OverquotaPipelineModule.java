package ru.pelraro.cloud.overquota.pipeline.data;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import ru.pelraro.cloud.overquota.pipeline.data.api.OverquotaPipelineApi;

/**
 * Gives OverquotaPipelineViewModel its repository over the pipeline API.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class OverquotaPipelineModule {
    private OverquotaPipelineModule() {
    }

    @Provides
    static OverquotaPipelineRepository provideOverquotaPipelineRepository(OverquotaPipelineApi api) {
        return new OverquotaPipelineRepositoryImpl(api);
    }
}
