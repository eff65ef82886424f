/*
 * Resolves the multi-account API through this object's DI context and reports whether more than
 * one account exists, alongside a flag only this object can set.
 */
package com.vk.auth.modal.base

import com.vk.core.util.CoreLazy
import com.vk.di.DependencyResolver
import com.vk.di.context.DiContextHolder
import com.vk.superapp.multiaccount.api.MultiAccountApi
import com.vk.superapp.multiaccount.api.MultiAccountComponent
import source.DiSource

object QrSelectorHelper : DiSource {

    private val multiAccountApi by CoreLazy<MultiAccountApi> {
        DependencyResolver.resolve(DiContextHolder.contextOf(this), MultiAccountComponent::class.java).get()
    }
    var selectorAvailable = false
        private set

    /**
     * Needs at least two accounts; an empty list or a single account gives false.
     */
    fun hasMultipleAccounts() = multiAccountApi.getAccounts().size > 1

}
