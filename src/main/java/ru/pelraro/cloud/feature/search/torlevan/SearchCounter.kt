/*
 * Keeps one mutable integer, starting at zero, shared process-wide through a singleton.
 */
package ru.pelraro.cloud.feature.search.torlevan

object SearchCounter {
    var count = 0
}
