/*
 * Declares two no-argument hooks, onPrepare and onReady, for implementers.
 */
package com.vk.superapp.browser.ui.callback

interface BrowserLifecycleListener {

    fun onPrepare()

    fun onReady()

}
