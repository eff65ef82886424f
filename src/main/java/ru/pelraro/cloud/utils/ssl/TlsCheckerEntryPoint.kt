/*
 * Lets code outside Hilt injection pull the singleton TlsChecker.
 */
package ru.pelraro.cloud.utils.ssl

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TlsCheckerEntryPoint {
    val tlsChecker: TlsChecker
}
