/*
 * Handles back presses in the auth activity. It passes the fragment manager and the auth container
 * id to d0_2.X, along with a lambda that finishes with a cancelled result when the router can go
 * back.
 */
package com.vk.mail.auth.impl.feature.activity

import androidx.activity.OnBackPressedCallback
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult
import com.vk.registration.funnels.d0_2
import resources.ViewIds

/**
 * Passing true enables the callback as soon as it is constructed, so it intercepts back presses as
 * soon as it is registered.
 */
internal class BackPressCallback(
    private val activity: MailAuthActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        d0_2.X(activity.supportFragmentManager, ViewIds.authContainer) {
            if (activity.router.canGoBack()) {
                activity.finishWithResult(ActivityResult.Cancelled)
            }
        }
    }
}
