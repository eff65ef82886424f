/*
 * Collects screen state only while the fragment's lifecycle is at least CREATED, restarting
 * collection whenever it reaches CREATED again.
 */
package com.vk.mail.auth.impl.feature.enterphone

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun observeScreenState(fragment: EnterPhoneFragment) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectScreenState(fragment)
    }
}
