package ru.pelraro.cloud.di.module.api

import javax.inject.Qualifier

/** Marks the Gson Retrofit for the Android API host. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AndroidHostGsonRetrofit

/** Marks the Retrofit for the stories API host. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class StoriesRetrofit

/** Marks the kotlinx.serialization Retrofit on the placeholder base URL (interfaces pass full URLs). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonRetrofit

/** Marks the Retrofit for the binary metadata protocol (MetadService). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MetadRetrofit
