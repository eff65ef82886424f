/*
 * Builds two Retrofit instances on remoteConfigHost from BuildDravoTec. Both share the singleton
 * OkHttpClient but convert bodies differently. The ProfileRetrofit instance uses kotlinx
 * serialization with the lenient Json in the companion and backs the push-notification and license
 * services. The RemoteConfigRetrofit instance uses an injected Converter.Factory and adds RxJava2
 * call adapters. Remote data sources are then built on those services.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.data.api.retrofit.PushNotificationsService
import ru.pelraro.cloud.data.api.retrofit.customadapter.ResultCallAdapterFactory
import ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource
import ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeRemoteDataSource
import ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService
import ru.pelraro.cloud.pushes.token.data.WebPushNotificationsRemoteDataSource
import ru.pelraro.cloud.utils.UserAgentProvider

@Module
@InstallIn(SingletonComponent::class)
class ProfileRetrofitModule {

    @Provides
    @ProfileRetrofit
    fun createRetrofit(
        okHttpClient: OkHttpClient,
        buildDravoTec: BuildDravoTec
    ): Retrofit {
        // Request and response bodies are handled as application/json by the shared json instance.
        return Retrofit.Builder()
            .baseUrl(buildDravoTec.remoteConfigHost)
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addConverterFactory(
                json.asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .client(okHttpClient)
            .build()
    }

    @Provides
    @RemoteConfigRetrofit
    fun createRemoteConfigRetrofit(
        gsonConverterFactory: Converter.Factory,
        okHttpClient: OkHttpClient,
        buildDravoTec: BuildDravoTec
    ): Retrofit {
        // Retrofit tries call adapter factories in the order they were added, so the RxJava2
        // factory gets the first chance at each return type, and ResultCallAdapterFactory handles
        // the types it declines.
        return Retrofit.Builder()
            .baseUrl(buildDravoTec.remoteConfigHost)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .build()
    }

    @Provides
    fun createWebPushNotificationsDataSource(
        service: PushNotificationsService,
        userAgentProvider: UserAgentProvider
    ): WebPushNotificationsRemoteDataSource {
        // Receives the user agent provider alongside the service.
        return WebPushNotificationsRemoteDataSource(service, userAgentProvider)
    }

    @Provides
    fun createPushNotificationsService(@ProfileRetrofit retrofit: Retrofit): PushNotificationsService {
        // This service and the license service both come from the ProfileRetrofit instance, so
        // they use its JSON converter and Result adapter.
        return retrofit.create(PushNotificationsService::class.java)
    }

    @Provides
    fun createLicenseAgreeService(@ProfileRetrofit retrofit: Retrofit): LicenseAgreeService {
        return retrofit.create(LicenseAgreeService::class.java)
    }

    @Provides
    fun provideLicenseAgreeDataSource(service: LicenseAgreeService): LicenseAgreeDataSource {
        return LicenseAgreeRemoteDataSource(service)
    }

    companion object {
        /**
         * A single instance is shared by every ProfileRetrofit the module creates.
         */
        private val json = Json {
            // Response fields with no matching property are skipped instead of failing decoding.
            ignoreUnknownKeys = true
            // Properties still at their default values are written out when requests are encoded.
            encodeDefaults = true
            // Null properties are left out when encoding, and a missing field for a nullable
            // property without a default decodes as null.
            explicitNulls = false
        }
    }
}
