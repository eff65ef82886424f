/*
 * Receives the end of a fade started by EnterLoginFragment.animateFade. After a fade-in ends with
 * the external login button visible, it notifies the presenter, and after any end it clears the
 * fragment's fadeAnimator.
 */
package com.vk.auth.init.login

import android.animation.Animator
import androidx.core.view.isVisible

internal class FadeAnimatorListener(
    private val showLoading: Boolean,
    private val fragment: EnterLoginFragment
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        if (showLoading && fragment.externalLoginButton?.isVisible == true) {
            fragment.loginPresenter.onPasswordlessClick()
        }

        fragment.fadeAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
