/*
 * A Lifecycle2 that always reports itself inactive and whose reset does nothing.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.presenter.Lifecycle2

internal class LoginModule : Lifecycle2 {
    override val isActive: Boolean
        get() = false

    override fun reset() = Unit
}
