/*
 * Contract for supplying the current collage state, which may be null.
 */
package ru.pelraro.cloud.collage.utils

interface CollageDataProvider {
    fun getCollageData(): CollageState?
}
