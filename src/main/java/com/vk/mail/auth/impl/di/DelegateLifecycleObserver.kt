/*
 * Drops MailZensaBexImpl's result launcher when the observed lifecycle ends, so later launchAuth
 * calls only log a warning.
 */
package com.vk.mail.auth.impl.di

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DelegateLifecycleObserver(
    private val delegate: MailZensaBexImpl
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        delegate.authLauncher = null
    }
}
