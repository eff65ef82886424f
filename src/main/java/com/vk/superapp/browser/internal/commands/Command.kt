package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A mini-app command the browser handles itself: it reads the page's request and answers through
 * the bridge it is attached to; until it is attached it answers nothing.
 */
abstract class Command {

    private var bridge: JsVkBrowserCoreBridge? = null
    private var disposables: CompositeDisposable? = null

    /** Attaches the command to [bridge]; its requests live as long as [disposables]. */
    fun attach(bridge: JsVkBrowserCoreBridge?, disposables: CompositeDisposable?) {
        this.bridge = bridge
        this.disposables = disposables
    }

    fun getBridge(): JsVkBrowserCoreBridge? = bridge

    fun getDisposables(): CompositeDisposable? = disposables

    /** Handles the page's request; a request without data is dropped. */
    open fun handleRequest(data: String?) {
        if (data != null) handleData(data)
    }

    /** Handles the page's request given as raw JSON. */
    open fun handleData(data: String) {}
}
