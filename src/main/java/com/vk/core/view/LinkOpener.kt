package com.vk.core.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a link in the app that handles it; onOpened runs once the link was handed over.
 */
object LinkOpener {
    fun open(context: Context, url: String, onOpened: () -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            onOpened()
        } catch (e: ActivityNotFoundException) {
        }
    }
}
