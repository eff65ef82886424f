/*
 * Declares one accessor returning the AuthRepository that RepositoryModule binds to
 * AuthRepositoryImpl.
 */
package ru.pelraro.cloud.di.module.data

import entrypoint.EntryPointMarker
import ru.pelraro.cloud.service.repositories.AuthRepository

@EntryPointMarker
interface RepoBindsEntryPoint {

    fun provideMainRepositoryImpl(): AuthRepository
}
