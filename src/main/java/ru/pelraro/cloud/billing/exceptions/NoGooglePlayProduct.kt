/*
 * Exception type that only passes its message to the base Exception.
 */
package ru.pelraro.cloud.billing.exceptions

class NoGooglePlayProduct(msg: String): Exception(msg)
