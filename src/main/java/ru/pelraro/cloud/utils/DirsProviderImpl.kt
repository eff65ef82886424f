/*
 * Resolves the app's storage directories from the Context, placing per-account folders under paths
 * named after the user email held in preferences. The constructor captures the base directories
 * once and may move the external files directory onto a removable SD card. Each public property
 * then builds its File on every read, so email-based paths follow whatever email the preferences
 * hold at that moment. Only File objects are built here; no directories are created.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import android.os.Environment
import ru.pelraro.cloud.data.providers.publicCacheDir
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import team.vk.cloud.core.arch.provider.Provider
import java.io.File

class DirsProviderImpl(
    private val context: Context,
    private val preferencesProvider: Provider<Preferences>,
) : DirsProvider {

    override val cacheDir: File get() = File(tempDir, "${preferencesProvider.get().userEmail}/generalc")

    override val filesDir: File get() = appFilesDir

    override val externalCacheDir: File get() = File(tempDir, "${preferencesProvider.get().userEmail}/data")

    override val externalFilesDir: File get() = File("${context.publicCacheDir}/viewer")

    override val downloadDir: File? get() = externalDir

    /**
     * tempDir, and so the cache, external cache, photo and backup dirs, sits under the external
     * files directory as it stands after the init block.
     */
    override val tempDir: File get() = File(externalDir, "Mail.ru")

    override val offlineDir: File get() = File(exportDir, "${preferencesProvider.get().userEmail}/generalc")

    override val backupDir: File get() = File(tempDir, "/cache")

    override val photoDir: File get() = File(
            tempDir,
            "${preferencesProvider.get().userEmail}/system/avatars"
    )

    override val videoDir: File get() = internalFilesDir

    override val storagePaths: List<String> get() = listOf(
        tempDir.absolutePath,
        exportDir.absolutePath,
        appCacheDir.absolutePath,
        OvidiusStateHolder.getPdfDir()
    )

    override val thumbnailDir: File? get() {
        val sdCard = externalSdCard ?: return null
        return File(sdCard, "/cache")
    }

    override val uploadDir: File get() = File(exportDir, "/cache")
    /**
     * exportDir lives in internal app storage, so the offline and upload dirs stay there too.
     */
    override val exportDir: File get() = File(internalFilesDir, "Mail.ru")


    /**
     * A var because the init block may replace it with the matching path on the SD card.
     */
    private var externalDir: File?
    private val internalFilesDir: File
    private val appCacheDir: File
    private val appFilesDir: File
    private val externalSdCard: File?

    init {
        appFilesDir = context.filesDir
        internalFilesDir = context.filesDir
        externalDir = context.getExternalFilesDir(null)
        appCacheDir = context.cacheDir
        val locations = FileUtils.getAllStorageLocations(context)
        externalSdCard = locations["externalSdCard"]
        val emulated = locations["sdCard"]
        val sdCard = Environment.getExternalStorageDirectory()
        // Rebasing needs both a primary and a removable card, plus a case-insensitive prefix match
        // of externalDir against primary external storage. Example:
        // /storage/emulated/0/Android/data/x/files with card /storage/AB12 becomes
        // /storage/AB12/Android/data/x/files.
        if (emulated != null && externalSdCard != null) {
            val path = externalDir?.absolutePath?.toLowerCaseUs()
            if (path != null && path.startsWith(
                    sdCard.absolutePath.toLowerCaseUs()
                ) && externalDir != null
            ) {
                val absolutePath = externalSdCard.absolutePath
                externalDir = File(
                    absolutePath + externalDir!!.absolutePath.substring(
                        sdCard.absolutePath.length
                    )
                )
            }
        }
    }
    companion object
}
