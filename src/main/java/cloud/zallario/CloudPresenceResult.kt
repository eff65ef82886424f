package cloud.zallario

/** Результат batch-проверки наличия хешей в облачном индексе. */
data class CloudPresenceResult(
    /** Множество хешей, присутствующих в облаке. */
    val presentHashes: Set<String>,
    /** Был ли snapshot облака актуализирован при этом вызове. */
    val snapshotRefreshed: Boolean,
)
