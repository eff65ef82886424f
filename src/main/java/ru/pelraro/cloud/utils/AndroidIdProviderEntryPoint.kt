/*
 * Hilt entry point that exposes the singleton-component AndroidIdProvider to code outside
 * injection.
 */
package ru.pelraro.cloud.utils

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AndroidIdProviderEntryPoint {
    fun androidId(): AndroidIdProvider
}
