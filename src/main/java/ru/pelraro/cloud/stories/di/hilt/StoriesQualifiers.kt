package ru.pelraro.cloud.stories.di.hilt

import javax.inject.Qualifier

/** Marks the application scope as the stories feature's dependencies hand it over. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationCoroutineScope
