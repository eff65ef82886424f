/*
 * Exception with an optional message that is null when omitted.
 */
package ru.pelraro.cloud.billing.exceptions

class FrozenException(msg: String? = null) : Exception(msg)
