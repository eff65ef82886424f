/*
 * Builds the screen's view model from a URL and the source it was opened from; visible only inside
 * the module.
 */
package ru.pelraro.cloud.authorizedwebview.presentation

import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature

internal interface ViewModelFactory {
    fun create(url: String, source: AuthorizedWebViewFeature.Source): AuthorizedWebViewViewModel
}
