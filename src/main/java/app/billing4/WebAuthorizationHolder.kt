package app.billing4

import repository.WebAuthorizationInfoRepository

/**
 * Holds the web authorization info repository for the interactor that reads it.
 */
class WebAuthorizationHolder(
    val repository: WebAuthorizationInfoRepository,
)
