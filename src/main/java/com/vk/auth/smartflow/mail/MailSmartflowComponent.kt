package com.vk.auth.smartflow.mail

import com.vk.di.component.DiScopedComponent
import di.scope.ComponentKey

/** The mail part of the smart flow, scoped to the sign-in activity. */
interface MailSmartflowComponent : DiScopedComponent<ComponentKey> {
    val router: MailSmartflowRouter
}
