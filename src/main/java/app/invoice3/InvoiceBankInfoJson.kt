/*
 * Reads bank details from JSON keys such as bank_name, each optional, and converts them into
 * InvoiceBankInfo.
 */
package app.invoice3

import app.invoice.InvoiceBankInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceBankInfoJson")
internal data class InvoiceBankInfoJson(
    @SerialName("bank_name") val name: String? = null,
    @SerialName("bank_country_code") val countryCode: String? = null,
    @SerialName("bank_country_name") val countryName: String? = null,
    @SerialName("bank_image") val image: String? = null
) {
    /**
     * Only name gets a default: a missing or null bank_name becomes an empty string, while the
     * other three fields pass through and may stay null.
     */
    fun toDomain() = InvoiceBankInfo(
        name = name ?: "",
        countryCode = countryCode,
        countryName = countryName,
        image = image
    )
}
