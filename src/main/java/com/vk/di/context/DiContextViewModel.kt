/*
 * Stores an owner's DI contexts in a ViewModel; onCleared runs the release action an extension
 * function installed, if any.
 */
package com.vk.di.context

import androidx.lifecycle.ViewModel

internal class DiContextViewModel : ViewModel() {
    var fragmentContext: DiContextImpl? = null
    var activityContext: DiContextImpl? = null
    var viewContext: DiContextImpl? = null
    var onClearedAction: (() -> Unit)? = null
    override fun onCleared() {
        onClearedAction?.invoke()
    }
}
