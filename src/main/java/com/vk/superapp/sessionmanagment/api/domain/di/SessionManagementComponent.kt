package com.vk.superapp.sessionmanagment.api.domain.di

import com.vk.di.component.DiScopedComponent
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import di.scope.ComponentKey
import session.storage.SessionStorage

/**
 * Scoped component of session management: the read-only view of the stored sessions and the
 * storage that writes them.
 */
interface SessionManagementComponent : DiScopedComponent<ComponentKey> {

    fun sessionReadOnlyRepository(): SessionReadOnlyRepository

    fun sessionStorage(): SessionStorage
}
