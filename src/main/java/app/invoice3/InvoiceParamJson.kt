/*
 * Holds one invoice parameter decoded from JSON, with key and value both required, and converts it
 * to InvoiceParam.
 */
package app.invoice3

import app.invoice.InvoiceParam
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceParamJson")
data class InvoiceParamJson(
    val key: String,
    val value: String
) {
    fun toDomain() = InvoiceParam(key, value)
}
