/*
 * Wraps a parsing failure so callers can catch it as one exception type.
 */
package ru.pelraro.omicron.retriever

class ParseException(cause: Exception) : Exception(cause)
