/*
 * Supplies the initial providerFactory value, which throws IllegalStateException rather than
 * wrapping the Function0 in a Provider.
 */
package com.vk.di.internal

import javax.inject.Provider as Provider2

internal object DefaultProviderFactory : Function1<Function0<Any>, Provider2<Any>> {

    override fun invoke(provider: Function0<Any>): Provider2<Any> {
        throw IllegalStateException("Register implementation")
    }
}
