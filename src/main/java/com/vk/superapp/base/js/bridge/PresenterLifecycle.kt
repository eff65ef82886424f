/*
 * Attach and release hooks, both no-ops unless an implementation overrides them.
 */
package com.vk.superapp.base.js.bridge

interface PresenterLifecycle {
    fun attach(presenter: JsBridgePresenter) {}
    fun release() {}
}
