/*
 * Adapts the app's copy-folder picker to photo improving: it builds the picker intent and reads
 * the chosen path back from the result bundle.
 */
package ru.pelraro.cloud.feature.aiphotoimproving.dependencies

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.pelraro.cloud.utils.CopyFolderHelper
import team.vk.cloud.ai.photo.improving.impl.di.dependencies.FolderPickerIntentProvider

internal class FolderPickerIntentProviderImpl : FolderPickerIntentProvider {
    override fun extractFolderPath(bundle: Bundle): String {
        // If "E0003" is missing, this returns an empty string rather than null.
        return bundle.getString("E0003") ?: ""
    }

    override fun createPickerIntent(context: Context): Intent {
        return CopyFolderHelper.createCopyIntent(context, "/", -1L)
    }
}
