package com.vk.superapp.multiaccount.api

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.scope.ComponentKey
import io.reactivex.rxjava3.core.Observable

/**
 * DI component giving access to the related profiles source.
 *
 * Use [RelatedProfileComponent.Companion.getFactory] for getting the DI factory.
 */
interface RelatedProfileComponent : DiScopedComponent<ComponentKey> {

    /**
     * Source of related profiles.
     */
    val relatedProfiles: AccountsSource

    companion object {
        /**
         * Shared instance whose observable completes at once without emitting a profile.
         */
        private val EMPTY_RELATED_PROFILES: AccountsSource = AccountsSource { Observable.empty() }
        /**
         * The factory always yields the stub component.
         */
        fun getFactory(): ScopedComponentFactory<RelatedProfileComponent, ComponentKey> = RelatedProfileComponentProvider()
        internal fun createStub(): RelatedProfileComponent = RelatedProfileComponentStub()

        fun getEmptyRelatedProfiles() = EMPTY_RELATED_PROFILES
    }
}
