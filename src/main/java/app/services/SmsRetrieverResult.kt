/*
 * Immutable holder of a numeric status code and its message.
 */
package app.services

data class SmsRetrieverResult(val resultStatus: Int, val resultMessage: String)
