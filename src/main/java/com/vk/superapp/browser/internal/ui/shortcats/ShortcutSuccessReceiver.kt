/*
 * Receives the broadcast that ShortcutHelper asks the launcher to send once a shortcut is pinned.
 * It shows a short toast and ignores the intent's contents.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.annotation.RestrictTo
import resources.StringRes

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ShortcutSuccessReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Toast.makeText(context, StringRes.shortcutAdded, Toast.LENGTH_SHORT).show()
    }
}
