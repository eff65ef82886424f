package ru.pelraro.cloud.utils.anr.exitreason

/**
 * Хранилище ключей уже загруженных ANR exit reasons.
 */
interface AnrKeyStore {
    /**
     * Returns an empty set when nothing has been saved.
     */
    fun getReportedKeys(): Set<String>
    fun saveReportedKeys(keys: Set<String>)
}
