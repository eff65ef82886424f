/*
 * Hilt entry point into the singleton component, for pulling the OkHttpClient binding from code
 * that cannot take constructor injection.
 */
package ru.pelraro.cloud.stories.di.hilt.entrypoints

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

@EntryPoint
@InstallIn(SingletonComponent::class)
interface OkHttpClientEntryPoint {
    fun okHttpClient(): OkHttpClient
}
