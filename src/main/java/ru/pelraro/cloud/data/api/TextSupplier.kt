package ru.pelraro.cloud.data.api

/**
 * Provide text from sink at a point in time
 */
interface TextSupplier {
    /**
     * Returns the text collected so far.
     */
    fun readText(): String
}
