/*
 * Serializable request body listing product identifiers under an explicit serial name.
 */
package billing7

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.billing.webview.data.models.BillingProductsRequestDto")
data class BillingProductsRequestDto(val products: List<String>)
