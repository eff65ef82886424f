package com.vk.superapp.browser.internal.bridges.js.features

import app.browser.AppBrowserPresenter

/**
 * Базовый контракт для фич, которые требуют ссылку на текущий пресентер.
 */
interface PresenterBoundFeature {
    /**
     * A null presenter is allowed, so implementations must handle the unbound state.
     */
    fun bindPresenter(presenter: AppBrowserPresenter?)

    /** Освободить ресурсы, подписки и т.д. */
    fun release()
}
