package ru.pelraro.cloud.stories.di.hilt

import javax.inject.Qualifier

/** Marks the stories feature's API client. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class StoriesOkHttpClient

/** Marks the stories feature's video download client. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VideoHttpClient
