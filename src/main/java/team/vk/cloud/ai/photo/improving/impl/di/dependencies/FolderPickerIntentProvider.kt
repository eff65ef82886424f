/*
 * Contract for building an intent that opens a folder picker, and for reading a folder path,
 * possibly null, from a bundle.
 */
package team.vk.cloud.ai.photo.improving.impl.di.dependencies

import android.content.Context
import android.content.Intent
import android.os.Bundle

internal interface FolderPickerIntentProvider {

    fun createPickerIntent(context: Context): Intent

    fun extractFolderPath(bundle: Bundle): String?
}
