/*
 * Callback interface that receives the new shared state as a boolean.
 */
package ru.pelraro.cloud.imageviewer

interface SharedStateListener {
    fun onSharedStateChanged(shared: Boolean)
}
