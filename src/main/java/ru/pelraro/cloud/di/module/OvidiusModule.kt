/*
 * Builds the Ovidius document stack: a Retrofit API on the host given by DravoTec and the
 * dedicated OvidiusOkClient, a file downloader and repository, the docs database, and a state
 * holder that takes the repository and downloader. The API, database and state holder are handed
 * out as Provider lambdas, so they are constructed when the lambda runs rather than at injection.
 * FileDownloader and DownloadedFileRepositoryImpl receive those providers instead of finished
 * objects.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.utils.ovidius.DocsDatabase
import ru.pelraro.cloud.utils.ovidius.DownloadedFileRepository
import ru.pelraro.cloud.utils.ovidius.DownloadedFileRepositoryImpl
import ru.pelraro.cloud.utils.ovidius.FileDownloader
import ru.pelraro.cloud.utils.ovidius.OvidiusApi
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.cloud.core.arch.provider.Provider
import ru.pelraro.cloud.utils.ovidius.PathResolver

@Module
@InstallIn(SingletonComponent::class)
class OvidiusModule {

    @Provides
    fun provideOvidiusApi(dravoTecProvider: DravoTecProvider, @OvidiusOkClient ovidiusOkClient: OkHttpClient): Provider<OvidiusApi> {
        // The host is read from DravoTec inside the lambda, when it runs.
        return Provider { createOvidiusApi(dravoTecProvider, ovidiusOkClient) }
    }

    @Provides
    fun provideDownloadedFileRepository(dbProvider: @JvmSuppressWildcards Provider<DocsDatabase>): DownloadedFileRepository {
        // Gets the database provider rather than the database, so opening it is left to the
        // repository.
        return DownloadedFileRepositoryImpl(dbProvider)
    }

    @Provides
    fun provideOvidiusStateHolder(
        context: Context,
        repository: DownloadedFileRepository,
        downloader: FileDownloader,
        viewerConfigProvider: ViewerConfigProvider,
        coroutineScope: CoroutineScope
    ): Provider<OvidiusStateHolder> {
        // The dependencies are resolved when this provider method runs; only the construction of
        // OvidiusStateHolder waits for the lambda.
        return Provider { createOvidiusStateHolder(context, repository, downloader, viewerConfigProvider, coroutineScope) }
    }

    @Provides
    fun provideDocsDatabase(context: Context): Provider<DocsDatabase> = Provider { createDocsDatabase(context) }

    private fun createOvidiusApi(dravoTecProvider: DravoTecProvider, client: OkHttpClient): OvidiusApi {
        // Retrofit's baseUrl throws IllegalArgumentException if the host URL's path does not end
        // in a slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(dravoTecProvider.getDravoTec().ovidiusHost)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        return retrofit.create(OvidiusApi::class.java)
    }

    private fun createOvidiusStateHolder(
        context: Context,
        repository: DownloadedFileRepository,
        downloader: FileDownloader,
        viewerConfigProvider: ViewerConfigProvider,
        coroutineScope: CoroutineScope
    ): OvidiusStateHolder {
        return OvidiusStateHolder(
            context,
            repository,
            downloader,
            viewerConfigProvider,
            coroutineScope
        )
    }

    private fun createDocsDatabase(context: Context): DocsDatabase {
        return DocsDatabase.getDatabase(context)
    }

    /**
     * Takes the API provider, so the Retrofit service is not created here.
     */
    @Provides
    fun provideFileDownloader(
        context: Context,
        ovidiusApiProvider: @JvmSuppressWildcards Provider<OvidiusApi>
    ): FileDownloader = FileDownloader(context, ovidiusApiProvider)

    @Provides
    fun providePathResolver(): PathResolver = PathResolver()
}
