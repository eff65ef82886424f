/*
 * Contract for showing a snackbar, optionally after a delay in milliseconds.
 */
package com.vk.core.snackbar

interface SnackbarShower {
    fun smartShow(snackbar: CoreSnackbar, delayMs: Long = 0)
}
