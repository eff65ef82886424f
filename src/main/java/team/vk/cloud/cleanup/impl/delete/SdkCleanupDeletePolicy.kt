package team.vk.cloud.cleanup.impl.delete

import android.os.Build
import android.os.Environment

/**
 * The limit is read from SDK_INT on every call, so the class holds no state.
 */
class SdkCleanupDeletePolicy : CleanupDeletePolicy {

    /** Лимит размера пакета: выше API 35 — 1999, иначе без ограничения. */
    private val maxBatchSize: Int
        get() = if (Build.VERSION.SDK_INT > 35) 1999 else Int.MAX_VALUE

    /**
     * VERSION_CODES.R is API 30.
     */
    override fun isScopedStorage(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * isExternalStorageManager exists only from API 30, so the version check must run first.
     */
    override fun hasAllFilesAccess(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()

    /** Зажимает размер в диапазон от 1 до лимита платформы. */
    override fun coerceBatchSize(configuredBatchSize: Int): Int =
        configuredBatchSize.coerceIn(minimumValue = 1, maximumValue = maxBatchSize)
}
