/*
 * Fallback payment dependencies whose stringProvider always returns the same empty value and never
 * null.
 */
package com.obvator.welritec.paylibpayment.impl.dependencies

import context.ValueProvider
import payment.di.WelritecPaymentDependencies

public class EmptyWelritecPaymentDependencies : WelritecPaymentDependencies {
    override val stringProvider: ValueProvider<String?> =
            ValueProvider {
                ""
            }
}
