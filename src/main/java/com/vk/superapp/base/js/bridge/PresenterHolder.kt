/*
 * Answers a readiness check through an overridable presenter getter, and returns false when there
 * is no presenter.
 */
package com.vk.superapp.base.js.bridge

abstract class PresenterHolder(private var presenter: JsBridgePresenter?) {
    protected open fun getPresenter() = presenter
    fun isPresenterReady(): Boolean = getPresenter()?.isReady() ?: false
}
