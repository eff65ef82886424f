/*
 * Shows a dialog of ten user ids and passes the tapped one to the debug billing helper as its
 * custom user id.
 */
package ru.pelraro.cloud.ui.sidebar

import android.content.Context

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.utils.Preferences

fun showAccountPicker(context: Context) {
    // Index 0 is the stored user email, and indices 1 to 9 become test_user_1 through test_user_9.
    val users = (0..9).map {
        if (it == 0) {
            return@map Preferences.getInstance().userEmail
        }
        "test_user_$it"
    }.toTypedArray()

    MaterialAlertDialogBuilder(context)
        .setTitle(context.getString(R.string.sidebar_bs_debug_select_user))
        .setItems(users) { _, index -> setCustomUserId(users[index]) }
        .show()
}

private fun setCustomUserId(userId: String) {
    DebugBillingHelper.setCustomUserId(userId)
}
