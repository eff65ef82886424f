/*
 * Builds and pins shortcuts for mini apps and checks for existing ones. createShortcutIcon pads an
 * app bitmap into an adaptive icon wrapped in a WebAppShortcut. addShortcut turns that into a pin
 * request whose confirmation is broadcast to ShortcutSuccessReceiver. hasPinnedShortcut parses ids
 * in the web_app_<appId>_<extra> form that addShortcut writes.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.bridges.SuperappBridges
import kotlin.math.max

object ShortcutHelper {

    fun addShortcut(context: Context, webAppShortcut: WebAppShortcut, shortcutId: String?) {
        // The id has the form web_app_<appId>_<shortcutId>, so app 42 with shortcutId "a" gives
        // "web_app_42_a", and a null shortcutId becomes the text "null". hasPinnedShortcut relies
        // on this order.
        val shortcutFullId = "web_app_${webAppShortcut.app.id}_$shortcutId"
        val shortcutIntent = SuperappBridges.superappShortcutBridge.createAppIntent(context, webAppShortcut.app.id)
        shortcutIntent.putExtra("ref", "home_screen")
        val shortcutInfo = ShortcutInfoCompat.Builder(context, shortcutFullId)
            .setShortLabel(webAppShortcut.app.title)
            .setLongLabel(webAppShortcut.app.title)
            .setIcon(webAppShortcut.icon)
            .setIntent(shortcutIntent)
            .build()
        val intent = Intent(context, ShortcutSuccessReceiver::class.java)
        intent.setPackage(context.applicationContext.packageName)
        // The launcher sends this pending intent when the pin is confirmed, which shows the
        // success toast. Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent across
        // calls.
        val shortcutCallbackIntent =
            PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        ShortcutManagerCompat.requestPinShortcut(
            context,
            shortcutInfo,
            shortcutCallbackIntent.intentSender
        )
    }

    fun createShortcutIcon(bitmapIcon: Bitmap, app: WebApiApplication): WebAppShortcut {
        // Padding is 20% of the larger side on every edge: a 100x80 icon gets an offset of 20 and
        // a 140x120 canvas. This margin keeps the artwork inside the area that launchers show for
        // adaptive icons.
        val offset = (max(bitmapIcon.width, bitmapIcon.height) * .2).toInt()
        val bitmap = Bitmap.createBitmap(bitmapIcon.width + offset * 2, bitmapIcon.height + offset * 2, bitmapIcon.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        canvas.drawBitmap(bitmapIcon, offset.toFloat(), offset.toFloat(), null)
        val icon = IconCompat.createWithAdaptiveBitmap(bitmap) ?: IconCompat.createWithBitmap(bitmapIcon)
        return WebAppShortcut(app, icon)
    }

    fun getMaxIconSize(context: Context): Int {
        val manager =
            context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
        // The larger of the two limits is returned as a single edge length.
        return max(manager.iconMaxWidth, manager.iconMaxHeight)
    }

    fun hasPinnedShortcut(context: Context, id: Long, shortcutAdditionalId: String? = null): Boolean {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return false
        return shortcutManager.pinnedShortcuts
            .any {
                // Splitting "web_app_42_a" on "_" gives [web, app, 42, a], so index 2 is the app
                // id and index 3 the extra id. A missing extra part compares as an empty string,
                // and only the text up to the next underscore is compared.
                val appId = it.id.split("_").getOrNull(2)?.toLongOrNull()
                val additionalId = it.id.split("_").getOrNull(3) ?: ""
                // A null shortcutAdditionalId matches any pinned web app shortcut of that app.
                ShortcutIds.isWebAppShortcut(it.id) && appId == id && (shortcutAdditionalId == null || additionalId == shortcutAdditionalId)
            }
    }
}
