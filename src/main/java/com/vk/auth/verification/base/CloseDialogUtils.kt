package com.vk.auth.verification.base

import android.app.Activity

/**
 * Утилиты для диалогов в пакете.
 */
object CloseDialogUtils {

    /**
     * Shows the blocking close dialog; onClose runs only when its close button is pressed.
     */
    @JvmStatic
    fun showCloseDialog(activity: Activity, onClose: () -> Unit) {
        CloseDialog.show2(activity, onClose)
    }

}
