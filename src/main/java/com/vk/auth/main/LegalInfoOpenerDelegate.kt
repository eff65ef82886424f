package com.vk.auth.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.AuthLogger

/** Opens a link of the legal texts (terms, privacy policy) in the browser. */
class LegalInfoOpenerDelegate(private val context: Context) {

    fun open(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AuthLogger.error(e)
        }
    }
}
