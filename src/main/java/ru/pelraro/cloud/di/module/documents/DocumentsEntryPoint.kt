/*
 * Exposes the documents bindings of the singleton component to code that Hilt cannot inject
 * directly; callers fetch this interface from the component and call an accessor. DocumentsModule
 * provides all six types, unscoped, so every call builds a new instance.
 */
package ru.pelraro.cloud.di.module.documents

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.data.api.retrofit.FeaturesApi
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.documents.repo.DocumentsRepository
import ru.pelraro.cloud.documents.repo.net.DocumentsApi
import ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DocumentsEntryPoint {
    fun documentsApi(): DocumentsApi
    fun documentsProcessor(): DocumentsProcessor
    fun documentsRemoteDataSource(): DocumentsRemoteDataSource
    fun documentsRepository(): DocumentsRepository
    fun featuresApi(): FeaturesApi
    fun nodeIdRepository(): NodeIdRepository
}
