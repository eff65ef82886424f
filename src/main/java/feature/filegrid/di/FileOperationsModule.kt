package feature.filegrid.di

import android.content.Context
import ru.pelraro.cloud.data.api.retrofit.MetadService
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepositoryImpl
import ru.pelraro.cloud.feature.filegrid.data.network.FileOperationsRemoteDataSourceImpl

/**
 * Plain factories: each call builds a new instance, so reuse and scoping are up to the caller.
 */
object FileOperationsModule {
    fun provideRemoteDataSource(
        api: MetadService
    ): FileOperationsRemoteDataSource = FileOperationsRemoteDataSourceImpl(api)

    fun provideRepository(
        context: Context,
        remoteDataSource: FileOperationsRemoteDataSource
    ): FileOperationsRepository = FileOperationsRepositoryImpl(context, remoteDataSource)
}
