/*
 * Holds one process-wide mutable flag, false until something sets it.
 */
package ru.pelraro.cloud.ui.sidebar

object DebugFlags {
    var enabled = false
}
