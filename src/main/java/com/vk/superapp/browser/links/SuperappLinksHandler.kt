package com.vk.superapp.browser.links

import android.content.Context
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Opens a link from a mini app; true when it was handled.
 */
interface SuperappLinksHandler {
    fun handleUrl(context: Context, url: String, disposables: CompositeDisposable): Boolean
}
