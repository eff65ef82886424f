/*
 * Defines three package-private worker status values: READY, BUSY and DIRTY.
 */
package com.vk.superapp.browser.ui.webview;

enum WorkerStatus {
    READY, BUSY, DIRTY
}
