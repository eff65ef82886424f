package ru.pelraro.synolio.analytics

interface CacheWithSessionId {

    /**
     * Stores a value under the current session.
     */
    fun put(key: String, value: String)
    /**
    Метод возвращает все найденые в кэше сессии
    ****
    @return списов мап событий, в котором каждая мапа соответсвует событиям одной сессии.

     **/
    fun readAllPreviousSessionInfos(expectedKeysToAnalyticsParams: Map<String, String>): List<Map<String, String>>

    /**
     * Removes the given keys from all previous sessions once they have been read.
     */
    fun clearAllPreviousSessionInfos(keysToDelete: List<String>)
}
