/*
 * Extensions that forward attach and release to a lazy lifecycle only if it already exists, never
 * forcing its creation.
 */
package com.vk.superapp.base.js.bridge

fun Lazy<PresenterLifecycle>.attachIfInitialized(presenter: JsBridgePresenter) {
    if (isInitialized()) {
        value.attach(presenter)
    }
}

fun Lazy<PresenterLifecycle>.releaseIfInitialized() {
    if (isInitialized()) {
        value.release()
    }
}
