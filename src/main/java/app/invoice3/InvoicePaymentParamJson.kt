/*
 * Models one invoice payment parameter as a closed set of variants, each wrapping an optional
 * value that defaults to null; the parent type is encoded and decoded through
 * InvoicePaymentParamJsonSerializer instead of a generated serializer.
 */
package app.invoice3

import com.obvator.welritec.paylibpayment.impl.domain.network.response.invoice.InvoicePaymentInstrumentTypeJson
import kotlinx.serialization.Serializable

@Serializable(with = InvoicePaymentParamJsonSerializer::class)
sealed class InvoicePaymentParamJson {
    @Serializable
    data class Deeplink(val value: String? = null) : InvoicePaymentParamJson()

    @Serializable
    data class PaymentUrl(val value: String? = null) : InvoicePaymentParamJson()

    @Serializable
    data class PaymentType(val value: InvoicePaymentInstrumentTypeJson? = null) : InvoicePaymentParamJson()

    @Serializable
    data class PaymentInstrumentValue(val value: String? = null) : InvoicePaymentParamJson()

    @Serializable
    data class PaymentSystemOrderId(val value: String? = null) : InvoicePaymentParamJson()

    @Serializable
    data class Unknown(val value: String? = null) : InvoicePaymentParamJson()
}
