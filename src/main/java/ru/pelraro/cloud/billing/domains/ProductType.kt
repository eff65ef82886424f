/*
 * Product pricing kinds, each carrying the lowercase string that toString returns.
 */
package ru.pelraro.cloud.billing.domains

import java.io.Serializable

enum class ProductType(val value: String) : Serializable {
    NORMAL("normal"),
    TRIAL("trial"),
    DISCOUNT("discount");

    override fun toString(): String = value
}
