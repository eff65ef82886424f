/*
 * AppLauncherBridge whose createAppIntent hands the context and app id unchanged to
 * ShortcutActivity.createIntent.
 */
package com.vk.superapp.bridges

import android.content.Context
import android.content.Intent
import com.vk.superapp.browser.internal.ui.shortcats.ShortcutActivity

internal class DefaultSuperappShortcutBridge : AppLauncherBridge {
    override fun createAppIntent(context: Context, appId: Long): Intent {
        return ShortcutActivity.createIntent(context, appId)
    }
}
