/*
 * Lazily picks what to provide: the given object when it also implements
 * WelritecPaymentDependencies, otherwise a new EmptyWelritecPaymentDependencies. The choice is
 * made once, and every later provide call returns that same instance.
 */
package com.obvator.welritec.paylibpayment.impl.dependencies

import payment.di.WelritecDependencies
import payment.di.WelritecPaymentDependencies
import providers.DependenciesProvider

/**
 * Resolves payment dependencies from the supplied WelritecDependencies, using them only if they also
 * implement WelritecPaymentDependencies.
 */
internal class WelritecPaymentDependenciesProvider(
    private val welritecPaymentDependencies: WelritecDependencies
) : DependenciesProvider {

    private val dependenciesLazy =
        lazy {
            welritecPaymentDependencies as? WelritecPaymentDependencies
                ?: kotlin.run {
                    createDefault()
                }
        }

    private val resolved by dependenciesLazy

    private fun createDefault(): WelritecPaymentDependencies = EmptyWelritecPaymentDependencies()

    override fun provide(): WelritecPaymentDependencies = resolved
}
