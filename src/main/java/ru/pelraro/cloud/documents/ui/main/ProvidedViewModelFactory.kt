/*
 * Adapts DocumentsViewModel.Factory to ViewModelProvider.Factory. Whatever class is requested, it
 * calls the wrapped factory with the three stored dependencies and casts the resulting
 * DocumentsViewModel to T, so requesting any other type fails at the call site.
 */
package ru.pelraro.cloud.documents.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.Single
import ru.pelraro.cloud.documents.domain.DocumentsInteractor

class ProvidedViewModelFactory(
    private val factory: DocumentsViewModel.Factory,
    private val loadingChecker: Single<List<Pair<Int, Int>>>,
    private val infoBlockManager: RecognitionBannerStateManager,
    private val documentsInteractor: DocumentsInteractor,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(
            loadingChecker,
            infoBlockManager,
            documentsInteractor
        ) as T
    }
}
