/*
 * Holds an optional list of payment-method entries for kotlinx serialization, with equality
 * decided by that list alone.
 */
package app.invoice3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentMethodsContainerJson")
class InvoicePaymentMethodsContainer(val methods: List<AuthActivityAnalytics>? = null){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoicePaymentMethodsContainer) return false

        if (methods != other.methods) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, so two instances with null lists stay equal and hash alike.
        return methods?.hashCode() ?: 0
    }

    override fun toString(): String  = "InvoicePaymentMethodsContainerJson(methods=${methods})"
}
