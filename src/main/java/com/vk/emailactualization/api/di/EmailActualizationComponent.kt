/*
 * Declares a scoped DI component that exposes the email actualization domain and router.
 */
package com.vk.emailactualization.api.di

import com.vk.di.component.DiScopedComponent
import com.vk.emailactualization.api.domain.EmailActualizationDomain
import com.vk.emailactualization.api.router.EmailActualizationRouter
import di.scope.ComponentKey

interface EmailActualizationComponent : DiScopedComponent<ComponentKey> {

    val controller: EmailActualizationDomain

    val router: EmailActualizationRouter

    companion object {
        /**
         * STUB builds a new object on each access from the domain and router stubs, so it needs no
         * real dependencies.
         */
        val STUB: EmailActualizationComponent
            get() = object : EmailActualizationComponent {
                override val controller: EmailActualizationDomain =
                    EmailActualizationDomain.STUB

                override val router: EmailActualizationRouter =
                    EmailActualizationRouter.STUB
            }
    }

}
