/*
 * Declares a single-method callback that smartflow code uses to close its screen.
 */
package com.vk.auth.smartflow

fun interface SmartflowCloseDelegate {
    fun close()
}
