package ru.pelraro.cloud.albums.ui.common

import android.app.Activity
import android.content.Context
import ru.pelraro.cloud.utils.findActivity

/**
 * Closes the activity behind this context with RESULT_OK, so the screen that opened the album
 * refreshes its list (used after the album itself was deleted).
 */
fun Context.finishActivityWithOk() {
    findActivity()?.run {
        setResult(Activity.RESULT_OK)
        finish()
    }
}

/** Closes the activity behind this context without setting a result. */
fun finishActivity(context: Context) {
    context.findActivity()?.finish()
}
