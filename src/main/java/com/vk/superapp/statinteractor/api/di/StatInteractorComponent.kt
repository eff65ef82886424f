package com.vk.superapp.statinteractor.api.di

import com.vk.di.component.DiScopedComponent
import di.scope.ComponentKey
import params.ParamsConsumer

/**
 * Scoped component of the stat interactor: the consumer the auth and session code report their stat
 * parameters to (the session store's statInteractor is such a ParamsConsumer).
 */
interface StatInteractorComponent : DiScopedComponent<ComponentKey> {

    fun statInteractor(): ParamsConsumer
}
