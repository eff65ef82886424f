/*
 * Declares a one-method contract for types that can be told to refresh.
 */
package ru.pelraro.cloud.albums.ui

interface Refreshable {
    fun refresh()
}
