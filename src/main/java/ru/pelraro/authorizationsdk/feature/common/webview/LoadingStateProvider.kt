/*
 * Exposes whether loading is in progress as an observable Boolean StateFlow.
 */
package ru.pelraro.authorizationsdk.feature.common.webview

import kotlinx.coroutines.flow.StateFlow

interface LoadingStateProvider {
    fun loadingState(): StateFlow<Boolean>
}
