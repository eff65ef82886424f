/*
 * Lets non-injected code fetch FilesRepository from the singleton component; the binding is
 * unscoped, so each call builds one.
 */
package ru.pelraro.cloud.di.module.files

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.repositories.files.FilesRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FilesModuleEntryPoint {
    fun filesRepository(): FilesRepository
}
