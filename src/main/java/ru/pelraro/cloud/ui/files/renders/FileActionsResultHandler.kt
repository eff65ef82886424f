package ru.pelraro.cloud.ui.files.renders

import android.content.Intent
import ru.pelraro.cloud.base.BaseActivity
import ru.pelraro.cloud.utils.ActivityResultHandler
import ru.pelraro.cloud.utils.CopyFolderHelper

/**
 * Gives the results of the file actions a screen started (the global handlers, then copy and
 * move) their handling; true when one of them took the result.
 */
class FileActionsResultHandler<T : BaseActivity>(private val activity: T) {

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        ActivityResultHandler.onActivityResult(activity::class.java, requestCode, resultCode, data, null) ||
            CopyFolderHelper.onActivityResult(activity, requestCode, resultCode, data)
}
