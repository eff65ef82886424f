/*
 * Tells an AuthCallback that the access check was cancelled.
 */
package com.vk.auth.verification.checkaccess

import com.vk.auth.main.AuthCallback

internal object FinishAuthCallback : Function1<AuthCallback, Unit> {
    override fun invoke(p1: AuthCallback) {
        p1.onAccessCheckCancelled()
    }
}
