package team.vk.cloud.cleanup.impl.delete

/** Возможности выполнения зависящие от версии SDK. */
interface CleanupDeletePolicy {
    /** Есть ли доступ ко всей файловой системе. */
    fun hasAllFilesAccess(): Boolean

    /** Работаем ли под scoped storage (Android 11+). */
    fun isScopedStorage(): Boolean

    /** Размер пакета удаления, зажатый под лимит платформы. */
    fun coerceBatchSize(configuredBatchSize: Int): Int
}
