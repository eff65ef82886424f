package ru.pelraro.cloud.utils

import android.content.Context
import android.os.Environment
import ru.pelraro.cloud.data.providers.FileProviderX
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import team.vk.cloud.core.arch.provider.Provider
import java.io.File

class DirsProviderImpl(
    private val context: Context,
    private val preferencesProvider: Provider<Preferences>,
) : DirsProvider {

    /**
     * Per-user paths read userEmail on each call, so they change when the account changes.
     */
    override fun getCacheDir(): File = File(getTempDir(), "${preferencesProvider.get().userEmail}/generalc")

    override fun getFilesDir(): File = filesDir

    override fun getExternalCacheDir(): File = File(getTempDir(), "${preferencesProvider.get().userEmail}/data")

    override fun getExternalFilesDir(): File = File("${FileProviderX.getPublicCacheDir(context)}/viewer")

    override fun getDownloadDir(): File? = externalDir

    override fun getTempDir(): File = File(externalDir, "Mail.ru")

    override fun getOfflineDir(): File = File(getExportDir(), "${preferencesProvider.get().userEmail}/generalc")

    /**
     * A leading slash in the child still resolves under the parent.
     */
    override fun getBackupDir(): File = File(getTempDir(), "/cache")

    override fun getPhotoDir(): File = File(
            getTempDir(),
            "${preferencesProvider.get().userEmail}/system/avatars"
    )

    /**
     * Same directory as getFilesDir; both come from context.filesDir.
     */
    override fun getVideoDir(): File = internalFilesDir

    override fun getStoragePaths(): List<String> = listOf(
        getTempDir().absolutePath,
        getExportDir().absolutePath,
        cacheDir.absolutePath,
        OvidiusStateHolder.getStoragePath()
    )

    override fun getThumbnailDir(): File? {
        val sdCard = externalSdCard ?: return null
        return File(sdCard, "/cache")
    }

    override fun getUploadDir(): File = File(getExportDir(), "/cache")
    override fun getExportDir(): File = File(internalFilesDir, "Mail.ru")


    /**
     * Mutable because init may move it to the removable card; getDownloadDir and getTempDir follow
     * it.
     */
    private var externalDir: File?
    private val internalFilesDir: File
    private val cacheDir: File
    private val filesDir: File
    private val externalSdCard: File?

    init {
        filesDir = context.filesDir
        internalFilesDir = context.filesDir
        externalDir = context.getExternalFilesDir(null)
        cacheDir = context.cacheDir
        val locations = FileUtils.getAllStorageLocations(context)
        externalSdCard = locations["externalSdCard"]
        val emulated = locations["sdCard"]
        val sdCard = Environment.getExternalStorageDirectory()
        // Only when both an emulated and a removable card are found, and the app's external dir
        // lies under primary storage, is that prefix swapped for the card path:
        // /storage/emulated/0/Android/data/x/files becomes
        // /storage/ABCD-1234/Android/data/x/files.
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
