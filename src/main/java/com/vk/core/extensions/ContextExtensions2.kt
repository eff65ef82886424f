/*
 * Helpers for Context, View and Drawable: finding the hosting activity, tinting drawables, reading
 * string and plural resources, checking permissions, and starting activities or unregistering
 * receivers with failures caught.
 */
package com.vk.core.extensions

import functions.ResultConsumer

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.graphics.drawable.DrawableCompat

private val mainHandler: Handler by lazy { createMainHandler() }

/**
 * Does nothing unless this is a LayerDrawable holding that layer id; SRC_ATOP paints the color
 * only over that layer's opaque pixels.
 */
fun Drawable.tintLayer(layerId: Int, @ColorInt color: Int) {
    ((this as? LayerDrawable)?.findDrawableByLayerId(layerId))?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}

fun Context.findActivity(): Activity? = getActivityOrNull()

/**
 * Climbs parents until a view's context resolves to an activity, returning null when a parent is
 * not a View, as at the hierarchy root.
 */
fun View.findActivity(): Activity? {
    var view = this
    while (view.context.getActivityOrNull() == null) {
        view = view.parent as? View ?: return null

    }

    return view.context.getActivityOrNull()
}

fun Context.getTintedDrawable(resId: Int, @ColorInt colorInt: Int): Drawable {
    val drawable = getDrawableCompat(resId)!!
    // Mutating the wrapped drawable keeps the tint from spreading to other drawables loaded from
    // the same resource.
    return DrawableCompat.wrap(drawable).mutate().apply { DrawableCompat.setTint(this, colorInt) }
}

fun Context.getTintedDrawableByColorRes(resId: Int, @ColorRes colorId: Int): Drawable {
    return getTintedDrawable(resId, getColorCompat(colorId))
}

fun Context.getStringArray(arrayRes: Int): Array<String> {
    return resources.getStringArray(arrayRes)
}

fun Context.getPluralString(stringId: Int, quantity: Int): String {
    // The quantity picks the plural form and also fills the format argument, so a %d in the string
    // shows the number.
    return resources.getQuantityString(stringId, quantity, quantity)
}

private fun createMainHandler(): Handler {
    return Handler(Looper.getMainLooper())
}

fun Context?.hasPermission(permission: String): Boolean {
    // A null context, or a RuntimeException from the check, counts as not granted.
    return this != null && try {
        checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    } catch (ex: RuntimeException) {
        false
    }
}

inline fun Context.startActivitySafely(intent: Intent, onError: ResultConsumer<Throwable>? = null) {
    try {
        startActivity(intent)
    } catch (t: Throwable) {
        onError?.accept(t)
    }
}

/**
 * Запускает интент из активити заданного контекста. В случае, если активити
 * не удалось обнаружить, добавляется флаг new_task и интент
 * запускается из самого контекста
 */
fun Context.startActivityFromContext(intent: Intent) {
    val activity = getActivityOrNull()
    if (activity == null) {
        // Android requires this flag when a non-activity context starts an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    (activity ?: this).startActivity(intent)
}

fun Context.getActivityOrThrow() = getActivityOrNull()!!

fun Context.unregisterReceiverSafely(receiver: BroadcastReceiver) {
    try {
        unregisterReceiver(receiver)
    } catch (t: Throwable) {
        Log.e("ContextExt", t.message, t)
    }
}
