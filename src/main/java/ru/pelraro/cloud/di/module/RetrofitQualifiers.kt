package ru.pelraro.cloud.di.module

import javax.inject.Qualifier

/** Marks the Retrofit for the first telemetry host. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticRetrofit

/** Marks the Retrofit for the second telemetry host. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticPerlRetrofit

/** Marks the kotlinx.serialization Retrofit for the profile endpoints on the remote config host. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProfileRetrofit

/** Marks the Gson Retrofit for the remote config host. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteConfigRetrofit
