/*
 * Holds one payment method offered for an invoice, plus nullable action and disclaimer text, and
 * gives it value semantics: two instances are equal when all three properties match, and equal
 * instances hash alike.
 */
package app.invoice

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.AvailablePaymentMethodType

public class AvailablePaymentMethod(

    public val method: AvailablePaymentMethodType?,

    public val action: String?,

    public val disclaimer: String?)
{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailablePaymentMethod) return false

        if (method != other.method) return false
        if (action != other.action) return false
        if (disclaimer != other.disclaimer) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0. For example, with method null, action "a" and disclaimer null,
        // the steps give 0, then 31*0+97 = 97, then 31*97+0 = 3007.
        var result = method?.hashCode() ?: 0
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (disclaimer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "AvailablePaymentMethod(" +
            "method=$method, " +
            "action=$action, " +
            "disclaimer=$disclaimer)"

}
