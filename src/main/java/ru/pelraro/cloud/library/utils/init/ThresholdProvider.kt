/*
 * Supplies each tag's threshold in milliseconds for the tracker's watcher.
 */
package ru.pelraro.cloud.library.utils.init

interface ThresholdProvider {

    fun get(tag: String?): Long
}
