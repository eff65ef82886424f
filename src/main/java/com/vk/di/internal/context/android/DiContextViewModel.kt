package com.vk.di.internal.context.android

import androidx.lifecycle.ViewModel
import app.di.context.DiContext

internal class DiContextViewModel : ViewModel() {
    var diContext: DiContext? = null

    // Invoked once the view model is cleared
    var onClearedCallback: (() -> Unit)? = null

    /**
     * Runs the callback, if one is set, when the ViewModelStore that owns this model clears it.
     */
    override fun onCleared() {
        onClearedCallback?.invoke()
    }
}
