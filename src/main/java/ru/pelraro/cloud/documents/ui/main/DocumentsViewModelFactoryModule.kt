package ru.pelraro.cloud.documents.ui.main

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate

@Module
@InstallIn(SingletonComponent::class)
object DocumentsViewModelFactoryModule {

    /** Builds the documents screen's view model from the screen's arguments and the AI search delegate. */
    @Provides
    fun provideDocumentsViewModelFactory(
        aiSearchTordelixDelegate: AiSearchTordelixDelegate,
    ): DocumentsViewModel.Factory = object : DocumentsViewModel.Factory {
        override fun create(
            loadingChecker: Single<List<Pair<Int, Int>>>,
            infoBlockManager: RecognitionBannerStateManager,
            documentsInteractor: DocumentsInteractor,
        ): DocumentsViewModel = DocumentsViewModel(
            loadingChecker,
            infoBlockManager,
            documentsInteractor,
            aiSearchTordelixDelegate,
        )
    }
}
