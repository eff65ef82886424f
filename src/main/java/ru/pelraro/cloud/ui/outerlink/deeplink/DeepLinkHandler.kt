/*
 * Contract for handlers that may consume a deep link Intent or raw URL for an activity. Each
 * method returns whether the input was handled or recognised.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

interface DeepLinkHandler {

    fun handleIntent(
        intent: Intent,
        activity: AppCompatActivity
    ): Boolean

    /**
     * Both parameters are nullable, so implementations must cope with a missing activity or URI.
     */
    fun isOpenFolderUri(
        activity: AppCompatActivity?,
        uri: Uri?
    ): Boolean

    fun handleUrl(
        url: String,
        activity: AppCompatActivity,
    ): Boolean
}
