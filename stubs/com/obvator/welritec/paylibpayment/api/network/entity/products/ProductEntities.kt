// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
package com.obvator.welritec.paylibpayment.api.network.entity.products

enum class ProductType { CONSUMABLE, NON_CONSUMABLE, SUBSCRIPTION, APPLICATION }

enum class ProductStatus

class SubscriptionPeriodParsingException(message: String) : Exception(message)
