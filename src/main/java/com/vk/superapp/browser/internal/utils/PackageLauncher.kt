/*
 * Opens another installed app by package name, or its store page. Each method reports with a
 * Boolean whether an activity was started.
 */
package com.vk.superapp.browser.internal.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

internal object PackageLauncher {

    fun openApp(context: Context, packageName: String, openPlayMarket: Boolean): Boolean {
        val appContext = context.applicationContext

        // A blank name or this app's own package is never launched, and false is returned without
        // trying the store.
        if (packageName.isNotBlank() && packageName != appContext.packageName) {
            // A null launch intent leads to the store page only when openPlayMarket is true, and
            // otherwise to false.
            val launchIntent = appContext.packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                appContext.startActivity(launchIntent)
                return true
            } else if (openPlayMarket) {
                return openMarket(appContext, packageName)
            }
        }
        return false
    }

    fun openMarket(context: Context, packageName: String): Boolean {
        val appContext = context.applicationContext

        try {
            // The new-task flag is needed because the activity is started from the application
            // context rather than from an activity.
            appContext.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            try {
                // When no app handles the market scheme, the same details page is tried as a web
                // URL. False comes back only if both attempts fail.
                appContext.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                return false
            }
        }

        return true
    }
}
