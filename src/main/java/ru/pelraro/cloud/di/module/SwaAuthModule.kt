/*
 * Builds the Retrofit client for the SwaAuth API and wraps it in SwaAuthRemoteDataSource, exposed
 * as ISwaAuthDataSource. The service uses the injected OkHttpClient and converter factory and
 * takes its base URL from the injected BuildDravoTec.
 */
package ru.pelraro.cloud.di.module

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.data.api.retrofit.SwaAuthService
import ru.pelraro.cloud.data.api.retrofit.customadapter.ResultCallAdapterFactory
import ru.pelraro.cloud.data.sources.swa_auth.ISwaAuthDataSource
import ru.pelraro.cloud.data.sources.swa_auth.SwaAuthRemoteDataSource

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
class SwaAuthModule {

    @Provides
    fun provideSwaAuthDataSource(service: SwaAuthService): ISwaAuthDataSource {
        return SwaAuthRemoteDataSource(service)
    }

    /**
     * The base URL comes from BuildDravoTec, so it follows whichever build type DravoTecProvider
     * resolves when the pack is requested.
     */
    @Provides
    fun provideSwaAuthService(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: Converter.Factory,
        buildDravoTec: BuildDravoTec
    ): SwaAuthService {
        // Retrofit tries call adapter factories in the order they were added, so return types the
        // RxJava2 factory accepts go to it and the rest fall through to ResultCallAdapterFactory.
        // baseUrl throws IllegalArgumentException unless authService is a valid URL ending in a
        // slash.
        return Retrofit.Builder()
            .baseUrl(buildDravoTec.authService)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .build()
            .create(SwaAuthService::class.java)
    }
}
