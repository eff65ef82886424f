/*
 * Holds a discount period string as a configurable, serializable value.
 */
package ru.pelraro.cloud.billing.domains.huawei

import model.Configurable
import java.io.Serializable

data class Discount(
    val period: String
): Configurable, Serializable
