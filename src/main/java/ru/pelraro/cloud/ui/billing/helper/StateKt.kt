/*
 * Holds a replaceable clock that returns epoch milliseconds, and formats millisecond times with a
 * lazily created default-pattern SimpleDateFormat.
 */
package ru.pelraro.cloud.ui.billing.helper

import java.text.SimpleDateFormat
import java.util.Date

var timer: () -> Long = { Date().time }
    private set

private val simpleDateFormat by lazy { SimpleDateFormat() }

fun Long.formatTime(): String {
    return formatDate(this)
}

private fun formatDate(date: Long): String {
    return simpleDateFormat.format(Date(date))
}
