/*
 * Screen states: fetching, failed, or showing the authorized URL.
 */
package ru.pelraro.cloud.authorizedwebview.presentation

sealed class ViewState {
    object Loading : ViewState()
    object Error : ViewState()
    data class Content(val url: String) : ViewState()
}
