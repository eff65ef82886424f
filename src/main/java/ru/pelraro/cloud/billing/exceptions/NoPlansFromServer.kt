/*
 * Exception type whose only behavior is passing its message to Exception.
 */
package ru.pelraro.cloud.billing.exceptions

class NoPlansFromServer(msg: String): Exception(msg)
