/*
 * Adds showing a throwable's error on a view, with a default retry callback, to per-throwable
 * config lookup.
 */
package com.vk.lists

import android.view.View

interface ErrorHandlingView : ErrorConfigProvider {

    fun showError(view: View, throwable: Throwable, defaultRetry: () -> Unit)
}
