/*
 * Wires the documents feature into the singleton Hilt component: the remote data source and
 * FeaturesApi sit at the bottom, the processor combines analytics with FeaturesApi, and the API,
 * repository, banner manager and interactor are built on top. No method here is scoped, so Dagger
 * runs a provider for every request. One injection of DocumentsInteractor, for example, builds one
 * DocumentsProcessor for the interactor and another inside its DocumentsApi, each with its own
 * FeaturesApi.
 */
package ru.pelraro.cloud.di.module.documents

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.albums.data.network.ListsApi
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.data.api.retrofit.DocumentsService
import ru.pelraro.cloud.data.api.retrofit.FeaturesApi
import ru.pelraro.cloud.data.sources.nodeid.NodeIdRemoteDataSource
import ru.pelraro.cloud.di.module.ui.InteractorsModule
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.documents.repo.DocumentsRepository
import ru.pelraro.cloud.documents.repo.net.DocumentsApi
import ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource
import ru.pelraro.cloud.documents.ui.main.RecognitionBannerStateManager
import ru.pelraro.cloud.repositories.files.FilesRepository
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider
import ru.pelraro.cloud.documents.domain.DocumentsInteractor

@Module
@InstallIn(SingletonComponent::class)
class DocumentsModule {

    @Provides
    fun provideRecognitionBannerStateManager(
        preferences: @JvmSuppressWildcards Provider<Preferences>,
        documentsProcessor: DocumentsProcessor,
    ) = RecognitionBannerStateManager(
        preferences = preferences,
        documentsProcessor = documentsProcessor,
    )

    /**
     * FilesRepository here comes from FilesModule, which builds fresh files data sources for it on
     * each call, and NodeIdRepository is built from provideNodeIdDataSource below.
     */
    @Provides
    fun provideDocumentsRepository(
        @ApplicationContext context: Context,
        remoteDataSource: DocumentsRemoteDataSource,
        nodeIdRepository: NodeIdRepository,
        filesRepository: FilesRepository,
        userAgentProvider: UserAgentProvider,
        automaticAlbumsRepository: AutomaticAlbumsRepository,
    ) = DocumentsRepository(
        application = context,
        remoteDataSource = remoteDataSource,
        nodeIdRepository = nodeIdRepository,
        filesRepository = filesRepository,
        userAgentProvider = userAgentProvider,
        automaticAlbumsRepository = automaticAlbumsRepository,
    )

    /**
     * The processor and FeaturesApi received here are new instances for this DocumentsApi and are
     * not shared with any other injection site.
     */
    @Provides
    fun provideDocumentsApi(
        documentsProcessor: DocumentsProcessor,
        documentsService: DocumentsService,
        featuresApi: FeaturesApi,
    ): DocumentsApi {
        return DocumentsApi(
            processor = documentsProcessor,
            documentsService = documentsService,
            featuresApi = featuresApi,
        )
    }

    @Provides
    fun provideDocumentsProcessor(featuresApi: FeaturesApi): DocumentsProcessor {
        // Analytics comes from a static call on every provision rather than from a parameter, so
        // it cannot be replaced through this module's graph.
        val analytics = Analytics.getDocumentAnalytics()
        return DocumentsProcessor(
            analytics = analytics,
            featuresApi = featuresApi,
        )
    }

    @Provides
    fun provideDocumentsRemoteDataSource(
        documentsService: DocumentsService,
    ): DocumentsRemoteDataSource {
        return DocumentsRemoteDataSource(documentsService = documentsService)
    }

    /**
     * The Provider of ListsApi is handed over under the name albumsService, without calling get()
     * here.
     */
    @Provides
    fun provideFeaturesApi(albumsService: @JvmSuppressWildcards Provider<ListsApi>): FeaturesApi {
        return FeaturesApi(albumsService = albumsService)
    }

    @Provides
    fun provideNodeIdDataSource(
        @ApplicationContext context: Context,
        userAgentProvider: UserAgentProvider,
    ): NodeIdRemoteDataSource {
        return NodeIdRemoteDataSource(context = context, userAgentProvider = userAgentProvider)
    }

    @Provides
    fun provideNodeIdRepository(
        dataSource: NodeIdRemoteDataSource,
    ) = NodeIdRepository(mRemoteDataSource = dataSource)

    /**
     * Constructs InteractorsModule by hand and calls its provider method directly, so the
     * interactor is assembled from the api, repository and processor bindings that this module
     * resolves.
     */
    @Provides
    fun provideDocumentsInteractor(
        context: Context,
        documentsApi: DocumentsApi,
        documentsRepository: DocumentsRepository,
        documentsProcessor: DocumentsProcessor
    ): DocumentsInteractor =
        InteractorsModule().provideDocumentsInteractor(context, documentsApi, documentsRepository, documentsProcessor)
}
