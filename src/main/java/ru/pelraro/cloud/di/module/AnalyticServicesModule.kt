/*
 * Builds the Retrofit clients and service interfaces for telemetry. Two Retrofit instances are
 * told apart by the @AnalyticRetrofit and @AnalyticPerlRetrofit qualifiers. They share the
 * @AnalyticOkClient OkHttpClient and an RxJava 2 call adapter, and differ only in base URL.
 * RadarServicePerl comes from the second instance, and the other three services come from the
 * first.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.pelraro.cloud.data.api.retrofit.radar.RadarServicePerl
import ru.pelraro.cloud.pushes.analytics.PushService
import ru.pelraro.cloud.reporting.collectors.radars.RadarService

@Module
@InstallIn(SingletonComponent::class)
class AnalyticServicesModule {
    @Provides
    @AnalyticRetrofit
    fun provideAnalyticRetrofit(@AnalyticOkClient okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://telemetry-a.example")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    @Provides
    @AnalyticPerlRetrofit
    fun provideAnalyticPerlRetrofit(@AnalyticOkClient okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://telemetry-b.example")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * There are two RadarService interfaces with the same simple name. This one is written fully
     * qualified because the imported RadarService from the reporting package is provided further
     * down.
     */
    @Provides
    fun provideRadarService(@AnalyticRetrofit retrofit: Retrofit): ru.pelraro.cloud.data.api.retrofit.radar.RadarService {
        return retrofit.create(ru.pelraro.cloud.data.api.retrofit.radar.RadarService::class.java)
    }

    @Provides
    fun provideRadarServicePerl(@AnalyticPerlRetrofit retrofit: Retrofit): RadarServicePerl {
        return retrofit.create(RadarServicePerl::class.java)
    }

    @Provides
    fun provideReportingRadarService(@AnalyticRetrofit retrofit: Retrofit): RadarService {
        return retrofit.create(RadarService::class.java)
    }

    /**
     * Also built on the first Retrofit, so push requests share its base URL and OkHttpClient.
     */
    @Provides
    fun providePushService(@AnalyticRetrofit retrofit: Retrofit): PushService {
        return retrofit.create(PushService::class.java)
    }
}
