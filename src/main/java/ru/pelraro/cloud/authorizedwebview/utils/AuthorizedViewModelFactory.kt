/*
 * Adapts the project's ViewModelFactory into a function that returns a ViewModelProvider.Factory,
 * binding the url and source given at construction. Each invoke() returns a new factory whose
 * create() ignores modelClass and delegates to viewModelFactory.
 */
package ru.pelraro.cloud.authorizedwebview.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature.Source
import ru.pelraro.cloud.authorizedwebview.presentation.ViewModelFactory

internal class AuthorizedViewModelFactory(
    private val url: String,
    private val source: Source,
    private val viewModelFactory: ViewModelFactory
): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // T is erased at runtime, so this cast is not checked here. Callers must request
                // the class that viewModelFactory.create produces.
                return viewModelFactory.create(url, source) as T
            }
        }
    }
}
