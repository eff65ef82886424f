package ru.pelraro.cloud.data.providers

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import java.io.File

/**
 * The app's FileProvider (authority "ru.pelraro.cloud.file.provider"): hands out content uris for
 * files shared with other apps. clearCache drops the shared copies kept in the public cache dir.
 */
class CloudFileProvider : FileProvider() {

    companion object {
        fun getUriForFile(context: Context, authority: String, file: File): Uri =
            FileProvider.getUriForFile(context, authority, file)

        @JvmStatic
        fun getFileUri(context: Context, authority: String, file: File): Uri =
            getUriForFile(context, authority, file)

        @JvmStatic
        fun clearCache() {
            CloudBaseApplication.appContext.publicCacheDir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
