/*
 * Exception taking an optional message, which is null when not supplied.
 */
package ru.pelraro.cloud.billing.exceptions

class OwnedPurchaseBillingException (msg: String? = null): Exception(msg)
