/*
 * Lets code outside Hilt-injected classes get the singleton-scoped DirsProvider through Hilt's
 * entry point mechanism.
 */
package ru.pelraro.cloud.utils

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DirsProviderEntryPoint {
    fun dirsProvider(): DirsProvider
}
