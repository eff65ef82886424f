/*
 * Lists the two card networks, Mastercard and Visa, as enum constants.
 */
package com.vk.superapp.bridges.dto.tapandpay

public enum class VkTokenizationNetworkName {
    MASTERCARD,
    VISA
}
