/*
 * Contract for server-side products, exposing only their identifier string.
 */
package ru.pelraro.cloud.billing.domains.product

import java.io.Serializable

interface CloudServerProduct : Serializable {
    fun getProductId(): String
}
