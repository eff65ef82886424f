package com.vk.superapp.browser.ui

/**
 * An order the mini app waits on: its id and whether it is ready.
 */
interface ReadyOrder {
    val orderId: Int
    val isReady: Boolean
}
