package com.vk.superapp.browser.ui.router

/**
 * Receives the outcome of a request the router started for a mini app (e.g. a scopes request); a failure arrives
 * through [onError].
 */
interface RouterCallback {
    fun onError(throwable: Throwable)
}
