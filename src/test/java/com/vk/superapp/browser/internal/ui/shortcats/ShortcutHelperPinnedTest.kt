package com.vk.superapp.browser.internal.ui.shortcats

import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 39: whether a mini app already has a home-screen shortcut is read back from the pinned ids web_app_<appId>_<extra>. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortcutHelperPinnedTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun pin(id: String) {
        val info = ShortcutInfo.Builder(app, id).setShortLabel(id).setIntent(Intent(Intent.ACTION_VIEW)).build()
        app.getSystemService(ShortcutManager::class.java)!!.requestPinShortcut(info, null)
    }

    /** The app id is matched whole (12 is not 123); a null extra id matches any, a given one only itself; other shortcuts never count. */
    @Test
    fun pinnedShortcutIsFoundByAppIdAndExtraId() {
        pin("web_app_123_promo")
        pin("launcher_456_x")

        val found = listOf(
            ShortcutHelper.hasPinnedShortcut(app, 123L),
            ShortcutHelper.hasPinnedShortcut(app, 123L, "promo"),
            ShortcutHelper.hasPinnedShortcut(app, 123L, "other"),
            ShortcutHelper.hasPinnedShortcut(app, 12L),
            ShortcutHelper.hasPinnedShortcut(app, 456L),
        )

        assertEquals(listOf(true, true, false, false, false), found)
    }
}
