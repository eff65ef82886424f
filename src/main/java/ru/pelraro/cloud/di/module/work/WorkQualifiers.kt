package ru.pelraro.cloud.di.module.work

import javax.inject.Qualifier

/** Marks the worker factory that builds the download workers. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DownloadWorkerFactory
