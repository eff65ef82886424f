/*
 * Hilt module for the stories network stack: two OkHttpClients, told apart by qualifiers, and the
 * Retrofit StoriesApi built on one of them.
 */
package ru.pelraro.cloud.stories.di.hilt

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import di.AppComponents
import dagger.Module
import dagger.Provides
import stories.StoriesFeature
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies
import ru.pelraro.cloud.stories.data.network.StoriesApi

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /**
     * API client; the qualifier keeps it apart from the video client below.
     */
    @Provides
    @StoriesOkHttpClient
    fun provideOkHttpClient(): OkHttpClient = StoriesFeature.dependencies.getOkHttpClient()


    /**
     * The base URL is taken from dependencies.getCloudToken(); Retrofit throws
     * IllegalArgumentException if that URL's path does not end with "/". The converter comes from
     * AppComponents.
     */
    @Provides
    fun provideStoriesApi(@StoriesOkHttpClient okHttpClient: OkHttpClient, dependencies: StoriesFeatureDependencies) : StoriesApi {
        return Retrofit.Builder()
            .baseUrl(dependencies.getCloudToken())
            .client(okHttpClient)
            .addConverterFactory(AppComponents.converterFactory())
            .build()
            .create(StoriesApi::class.java)
    }

    /**
     * Download client used for video, provided under its own qualifier.
     */
    @Provides
    @VideoHttpClient
    fun provideVideoHttpClient(): OkHttpClient = StoriesFeature.dependencies.getDownloadClient()
}
