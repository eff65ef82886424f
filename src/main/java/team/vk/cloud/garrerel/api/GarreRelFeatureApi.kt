package team.vk.cloud.garrerel.api

import android.app.Activity
import android.net.Uri
import team.vk.cloud.garrerel.ui.main.sync.CleanupSyncTrigger

/**
 * Внешний контракт фичи нативной чистилки.
 */
public interface GarreRelFeatureApi {

    /**
     * Открыть экран нативной чистилки.
     *
     * `source` передаётся в интент под ключом `native_cleanup_entry_point_source`.
     */
    public fun launchCleanup(activity: Activity, source: String)

    /** Флаг доступности функции. */
    public fun isEnabled(): Boolean

    /**
     * Запустить синхронизацию чистилки в фоне.
     */
    public fun requestCleanupSync(mode: CleanupSyncTrigger)

    /**
     * Сохранить один файл в нативную чистилку.
     *
     * Файлы неподдерживаемого типа игнорируются.
     */
    public fun saveFile(file: GarreRelFileInfo)

    /**
     * Сохранить список файлов в нативную чистилку.
     *
     * Файлы неподдерживаемого типа отфильтровываются.
     */
    public fun saveFiles(files: List<GarreRelFileInfo>)

    /**
     * Данные о файле, который нужно передать в нативную чистилку.
     */
    public data class GarreRelFileInfo(
        val localPathUri: Uri,
        val mediaId: Long,
        val mimeType: Int,
        val uploadType: Int,
        val fileInCloud: Boolean,
        val sha1: String? = null,
    )

    /**
     * Returns 0 when no value is stored for the current user.
     */
    public fun getLastCleanupTimestamp(): Long

    /**
     * Returns 0 when no value is stored for the current user.
     */
    public fun getPendingCleanupTimestamp(): Long

    /**
     * Returns null when no value is cached yet; a cache refresh is requested in that case.
     */
    public fun getLastCleanupTimestampOrNull(): Long?

    /**
     * Bytes the cleanup could free, as [getLastCleanupTimestampOrNull] reads them from the device
     * cleaner's cache; null while nothing is known.
     */
    public fun getCleanupInfo(): Long? = getLastCleanupTimestampOrNull()
}
