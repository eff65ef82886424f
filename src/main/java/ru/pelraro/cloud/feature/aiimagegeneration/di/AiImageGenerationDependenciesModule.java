package ru.pelraro.cloud.feature.aiimagegeneration.di;

import app.network7.AiImageGenerationDependencies;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import okhttp3.OkHttpClient;
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;
import ru.pelraro.cloud.di.module.RetrofitOkClient;
import ru.pelraro.cloud.di.module.api.ApiModule;
import ru.pelraro.cloud.feature.aiimagegeneration.dependencies.RetrofitProvider;

/**
 * Hands image generation the android-api host's Retrofit whose only call adapter is the Result one (its API returns
 * Result) and the app's Retrofit client (RetrofitProvider raises the client's timeouts for the generation calls).
 */
@Module
@InstallIn(SingletonComponent.class)
public final class AiImageGenerationDependenciesModule {
    private AiImageGenerationDependenciesModule() {
    }

    @Provides
    static AiImageGenerationDependencies provideAiImageGenerationDependencies(
            @RetrofitOkClient OkHttpClient okHttpClient, BuildDravoTec buildDravoTec) {
        return new RetrofitProvider(new ApiModule().provideAndroidHostResultRetrofit(okHttpClient, buildDravoTec), okHttpClient);
    }
}
