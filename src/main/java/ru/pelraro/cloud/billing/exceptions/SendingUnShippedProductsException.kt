/*
 * Exception with no message and no cause of its own.
 */
package ru.pelraro.cloud.billing.exceptions

class SendingUnShippedProductsException : Exception()
