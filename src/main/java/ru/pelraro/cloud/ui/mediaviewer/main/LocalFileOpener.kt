/*
 * Relaunches the media viewer for a local file and then closes the calling activity. It logs its
 * inputs, takes a package name from the activity's referrer and picks the view mode from it: a
 * non-empty name gives the OTHER public-place value, and an empty one gives "files". The same name
 * and the extension go to MediaViewerActivity.createIntent.
 */
package ru.pelraro.cloud.ui.mediaviewer.main

import android.app.Activity
import ru.pelraro.cloud.analytics.FilesAnalytics
import ru.pelraro.cloud.models.item.LocalFileMediaItem
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.LocalFileMediaRequest
import ru.pelraro.cloud.ui.fileintent.FileIntentActivity
import vk.team.cloud.logger.facade.CloudLogger2

object LocalFileOpener {

    fun open(
        activity: Activity,
        localFileMediaItem: LocalFileMediaItem,
        extension: String,
    ) {

        CloudLogger2.info("MediaViewerActivityKt", message = {
            StringBuilder().apply {
                appendLine("openLocalFile with params:")
                appendLine("   localFileMediaItem = $localFileMediaItem")
                appendLine("   extension = $extension")
            }.toString()
        })

        val stringBuilder = FileIntentActivity.extractPackageName(activity.referrer.toString())
        val viewMode = if (stringBuilder.isNotEmpty()) FilesAnalytics.PublicPlace.OTHER.toString() else "files"

        activity.startActivity(
            MediaViewerActivity.createIntent(
                activity,
                LocalFileMediaRequest(localFileMediaItem),
                viewMode,
                stringBuilder,
                null,
                extension
            )
        )
        // The calling activity is finished right after the launch, so it does not stay under the
        // new viewer.
        activity.finish()
    }

}
