/*
 * Status of a subscription already held: expiry date, active and pending flags.
 */
package ru.pelraro.cloud.billing.domains.product

import java.io.Serializable
import java.util.Date

interface CloudActiveProduct : Serializable {
    val productExpires: Date
    val isActive: Boolean
    val isPending: Boolean
}
