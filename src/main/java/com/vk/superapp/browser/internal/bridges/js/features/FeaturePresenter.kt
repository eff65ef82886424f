package com.vk.superapp.browser.internal.bridges.js.features

import app.browser.AppBrowserPresenter

/**
 * A bridge feature that works for the presenter of the open mini app.
 */
interface FeaturePresenter {

    /** Binds the feature to [presenter], the one of the mini app now open. */
    fun setPresenter(presenter: AppBrowserPresenter)

    /** Drops the presenter and the feature's subscriptions. */
    fun release()
}
