package ru.pelraro.cloud.ui.sidebar

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.utils.Preferences

object DebugUidHelper {

    /**
     * Copies the purchases uid of the signed-in user to the clipboard.
     */
    fun copyUid(context: Context) {
        val email = Preferences.getInstance().userEmail ?: return
        val uid = DebugBillingHelper.getUidByEmail(email)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("uid", uid))
        Toast.makeText(context, uid, Toast.LENGTH_SHORT).show()
    }
}
