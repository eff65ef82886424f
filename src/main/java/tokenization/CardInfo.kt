package tokenization

import com.vk.superapp.bridges.dto.tapandpay.VkTokenizationNetworkName

/** The card shown in the system wallet while it is being added. */
data class CardInfo(
    val cardholderName: String,
    val lastDigits: String,
    val network: VkTokenizationNetworkName,
)
