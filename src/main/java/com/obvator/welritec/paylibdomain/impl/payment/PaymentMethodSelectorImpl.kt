/*
 * Keeps the one payment option most recently chosen: selectMethod logs and stores it, and
 * getSelectedMethod returns it.
 */
package com.obvator.welritec.paylibdomain.impl.payment

import app.logging2.LoggerProvider
import app.payment.model.PaymentOption
import paymentselection.PaymentMethodSelector
import java.util.concurrent.atomic.AtomicReference

public class PaymentMethodSelectorImpl(
    loggerFactory: LoggerProvider,
) : PaymentMethodSelector {

    private val logger = loggerFactory.get("PaymentMethodSelectorImpl")

    /**
     * Null until the first selectMethod call, and each later call replaces the earlier choice; the
     * atomic reference lets callers on other threads read the latest value set.
     */
    private val selectedMethod: AtomicReference<PaymentOption?> = AtomicReference(null)

    override fun getSelectedMethod(): PaymentOption? {
        return selectedMethod.get()
    }

    override fun selectMethod(method: PaymentOption) {
        logger.verbose { "selectPaymentMethod($method)" }
        selectedMethod.set(method)
    }
}
