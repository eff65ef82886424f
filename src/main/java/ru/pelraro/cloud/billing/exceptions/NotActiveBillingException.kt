/*
 * Exception whose optional message defaults to null if not given.
 */
package ru.pelraro.cloud.billing.exceptions

class NotActiveBillingException(msg: String? = null): Exception(msg)
