package ru.pelraro.cloud.search.di

/**
 * Outcome of a rename or move started from the search results.
 */
interface CloudFileActionCallback {
    fun onSuccess()
    fun onFailure()
}
