package com.vk.trustedhash.di

import accounts.AccountWrapper
import app.user.store.UserValueStore
import com.vk.di.component.DiScopedComponent
import di.scope.ComponentKey

/**
 * Scoped component that hands out the stored trusted hashes (one per signed-in user) and the
 * saved accounts; the auth flow and account validation read them from here.
 */
interface TrustedHashComponent : DiScopedComponent<ComponentKey> {

    val accountWrapper: AccountWrapper

    fun trustedHashStore(): UserValueStore

    fun userValueStore(): UserValueStore
}
