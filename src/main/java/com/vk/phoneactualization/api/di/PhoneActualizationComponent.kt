package com.vk.phoneactualization.api.di

import com.vk.di.component.DiScopedComponent
import com.vk.phoneactualization.api.domain.PhoneActualizationDomain
import com.vk.phoneactualization.api.router.PhoneActualizationRouter
import di.scope.ComponentKey

interface PhoneActualizationComponent : DiScopedComponent<ComponentKey> {

    val controller: PhoneActualizationDomain

    val router: PhoneActualizationRouter
}
