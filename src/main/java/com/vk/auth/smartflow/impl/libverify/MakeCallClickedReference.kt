/*
 * Builds a callback that forwards a make-call click to an auth component.
 */
package com.vk.auth.smartflow.impl.libverify

import com.vk.auth.base.AuthComponent

/**
 * The cast throws ClassCastException if the component is not a LibverifyPresenter.
 */
private fun AuthComponent<*>.makeCallClickedReference(): () -> Unit =
    (this as LibverifyPresenter)::onMakeCallClicked
