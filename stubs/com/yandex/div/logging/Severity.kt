// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Log levels; c(s) tells whether s is at least this level.
package com.yandex.div.logging

enum class Severity {
    VERBOSE, DEBUG, INFO, WARNING, ERROR;

    fun c(severity: Severity): Boolean = severity.ordinal >= ordinal
}
