/*
 * Passes each view-model effect to handleStateChange, collecting only while the view lifecycle is
 * at least CREATED and restarting collection when it reaches CREATED again.
 */
package com.vk.mail.auth.impl.feature.mail.dividing.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun MailAccountsLoadingFragment.observeEffect() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        getViewModel().effects.collect { effect -> handleStateChange(effect) }
    }
}
