/*
 * Encodes InvoiceOrderTaxSystem as a plain integer. Writing uses the enum ordinal, with null
 * written as UNDEFINED. Reading maps codes 0 to 5 onto fixed constants and turns anything else
 * into UNDEFINED.
 */
package app.invoice3

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.InvoiceOrderTaxSystem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object InvoiceOrderTaxSystemSerializer : KSerializer<InvoiceOrderTaxSystem?> {
    /**
     * The INT primitive descriptor tells formats to expect a bare number rather than an enum name.
     */
    override val descriptor =
        PrimitiveSerialDescriptor("InvoiceOrderTaxSystem", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: InvoiceOrderTaxSystem?) {
        // Round-tripping holds only while each constant's ordinal equals its code below; for
        // example, PATENT must sit at ordinal 5.
        encoder.encodeInt((value ?: InvoiceOrderTaxSystem.UNDEFINED).ordinal)
    }

    override fun deserialize(decoder: Decoder): InvoiceOrderTaxSystem {
        // Reading never yields null even though the serializer type is nullable, and an unknown
        // code such as 9 decodes as UNDEFINED.
        return when (decoder.decodeInt()) {
            0 -> InvoiceOrderTaxSystem.GENERAL
            1 -> InvoiceOrderTaxSystem.SIMPLIFIED_1
            2 -> InvoiceOrderTaxSystem.SIMPLIFIED_2
            3 -> InvoiceOrderTaxSystem.SINGLE_TAX_1
            4 -> InvoiceOrderTaxSystem.SINGLE_TAX_2
            5 -> InvoiceOrderTaxSystem.PATENT
            else -> InvoiceOrderTaxSystem.UNDEFINED
        }
    }
}
