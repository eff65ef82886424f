/*
 * Abstracts how the app's size in bytes is measured.
 */
package ru.pelraro.appmetricstracker.monitors.buildsize

internal interface AppSizeProvider {

    fun getSizeInBytes(): Long
}
