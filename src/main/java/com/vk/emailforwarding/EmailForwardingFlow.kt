package com.vk.emailforwarding

import androidx.fragment.app.FragmentActivity
import auth.silent.JalsaVelPresenter
import com.vk.emailforwarding.api.di.EmailForwardingComponent
import di.activityDiContext

/** Starts the silent sign-in by the super app token [sat]; the outcome comes to [callback]. */
class EmailForwardingFlow(
    private val sat: String,
    private val callback: AuthFlowCallback,
    private val activity: FragmentActivity,
    private val isSoftVkId: Boolean,
) {

    fun start() {
        activity.activityDiContext
            .getScopedComponent(EmailForwardingComponent::class)
            .authFlow
            .start(JalsaVelPresenter.JalsaVelParams(sat, callback, activity, isSoftVkId))
    }
}
