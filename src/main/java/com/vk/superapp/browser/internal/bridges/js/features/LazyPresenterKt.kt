/*
 * Binds or releases a lazy FeaturePresenter only if it already exists, so neither call triggers
 * its creation.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.browser.AppBrowserPresenter

fun Lazy<FeaturePresenter>.bindPresenter(presenter: AppBrowserPresenter) {
    if (isInitialized()) value.setPresenter(presenter)
}

fun Lazy<FeaturePresenter>.releasePresenter() {
    if (isInitialized()) value.release()
}
