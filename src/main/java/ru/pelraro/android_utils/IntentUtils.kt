package ru.pelraro.android_utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtils {

    /**
     * Opens the Google Play page of [packageName]: in the Play app, or on the web when no app takes
     * the market link. With [newTask] the store starts in a task of its own.
     */
    @JvmStatic
    fun openGooglePlay(context: Context, packageName: String, newTask: Boolean) {
        val flags = if (newTask) Intent.FLAG_ACTIVITY_NEW_TASK else 0
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(flags))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")).addFlags(flags)
            )
        }
    }
}
