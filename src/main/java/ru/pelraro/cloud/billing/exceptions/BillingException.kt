/*
 * Plain exception that carries neither a message nor a cause.
 */
package ru.pelraro.cloud.billing.exceptions

class BillingException : Exception()
