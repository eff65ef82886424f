/*
 * Hilt module in the singleton component that wires the file-operations data layer: the remote
 * data source is built from MetadService, and the repository from the Context and that data
 * source. Neither provider is scoped, so each injection builds a new instance.
 */
package feature.filegrid.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.data.api.retrofit.MetadService
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepositoryImpl
import ru.pelraro.cloud.feature.filegrid.data.network.FileOperationsRemoteDataSourceImpl

@Module
@InstallIn(SingletonComponent::class)
object FileOperationsModule {
    @Provides
    fun provideRemoteDataSource(
        api: MetadService
    ): FileOperationsRemoteDataSource = FileOperationsRemoteDataSourceImpl(api)

    @Provides
    fun provideRepository(
        context: Context,
        remoteDataSource: FileOperationsRemoteDataSource
    ): FileOperationsRepository = FileOperationsRepositoryImpl(context, remoteDataSource)
}
