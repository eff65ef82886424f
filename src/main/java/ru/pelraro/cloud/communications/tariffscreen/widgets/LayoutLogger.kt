package ru.pelraro.cloud.communications.tariffscreen.widgets

import android.util.Log

/** Debug log of the tariff carousel's layout passes. */
internal object LayoutLogger {

    private const val TAG = "CoverFlowLayoutManager"

    fun logger(): LayoutLogger = this

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
